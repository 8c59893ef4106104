/*
 * Produces a DataSourceFactory that decides, on each data source request, between two sources.
 * When the native transport gate reports itself enabled, it uses an OkHttp-backed source wrapped
 * for HEAD-length handling; otherwise it uses a plain DefaultHttpDataSource.
 */
package com.lorviro.player.widget.media.exo.core.source.data

import unnamed.DataSource
import unnamed.DataSourceFactory
import unnamed.DefaultHttpDataSource
import unnamed.FactoryConfig
import unnamed.TransferListener

class DefaultDataSourceFactoryProvider : DataSourceFactoryProvider {

    override fun provide(
        listener: TransferListener?,
        headers: Map<String, String>?,
        trustAllCertificates: Boolean
    ): DataSourceFactory {
        val config = FactoryConfig().apply {
            this.listener = listener

            headers?.let {
                requestProperties.setAll(it)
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
        return DataSourceFactory {
            toConnectDefaultHttpDataSource.create2DataSource(upstream, config)
        }
    }

    private fun Lazy<Boolean>.create2DataSource(
        upstream: DataSourceFactory,
        config: FactoryConfig
    ): DataSource {
        return if (value) {
            DefaultHttpCompatibleDataSource(upstream.createDataSource())
        } else {
            DefaultHttpDataSource(config.connectTimeoutMillis,config.readTimeoutMillis,config.requestProperties).apply {
                config.listener?.let {
                    addTransferListener(it)
                }
            }
        }
    }
}
