/*
 * Produces a DataSourceFactory that decides, on each data source request, between two sources.
 * When the native transport gate reports itself enabled, it uses an OkHttp-backed source wrapped
 * for HEAD-length handling; otherwise it uses a plain DefaultHttpDataSource.
 */
package com.lorviro.player.widget.media.exo.core.source.data

import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.TransferListener

class DefaultDataSourceFactoryProvider : DataSourceFactoryProvider {

    override fun provide(
        listener: TransferListener?,
        headers: Map<String, String>?,
        trustAllCertificates: Boolean
    ): DataSource.Factory {
        val config = DefaultHttpDataSource.Factory().apply {
            setTransferListener(listener)

            headers?.let {
                setDefaultRequestProperties(it)
            }
        }
        // Built on every provide call, even when the plain HTTP path ends up being chosen;
        // trustAllCertificates reaches only this upstream.
        val upstream = OkHttpDataSourceFactoryProvider().provide(listener, headers, trustAllCertificates)
        // 首次创建数据源时才检测原生传输是否可用
        val toConnectDefaultHttpDataSource = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MediaNetworkTransport.isNativeTransportEnabled()
        }
        // The lazy flag is shared by every source this factory creates, so the gate is asked at
        // most once and later changes to it are not seen.
        return DataSource.Factory {
            toConnectDefaultHttpDataSource.create2DataSource(upstream, config)
        }
    }

    private fun Lazy<Boolean>.create2DataSource(
        upstream: DataSource.Factory,
        config: DefaultHttpDataSource.Factory
    ): DataSource {
        return if (value) {
            DefaultHttpCompatibleDataSource(upstream.createDataSource())
        } else {
            config.createDataSource()
        }
    }
}
