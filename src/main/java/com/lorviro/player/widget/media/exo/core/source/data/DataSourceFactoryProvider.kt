/*
 * Declares how callers obtain a DataSourceFactory for a transfer listener, optional extra headers
 * and a certificate-trust flag; headers default to none and trust defaults to false.
 */
package com.lorviro.player.widget.media.exo.core.source.data

import androidx.media3.datasource.DataSource
import androidx.media3.datasource.TransferListener

interface DataSourceFactoryProvider {

    /**
     * 返回 一个 [DataSourceFactory] 对象.
     *
     * @param listener [TransferListener].
     * @param headers 可选的扩展头
     * @param trustAllCertificates 是否信任所有证书
     *
     * @return 一个基于给定条件的 [DataSourceFactory].
     */
    fun provide(
        listener: TransferListener?,
        headers: Map<String, String>? = null,
        trustAllCertificates: Boolean = false
    ): DataSource.Factory
}
