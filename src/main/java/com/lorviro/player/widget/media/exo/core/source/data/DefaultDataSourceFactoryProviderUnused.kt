/*
 * The first commit's versions of members of DefaultDataSourceFactoryProvider that the build does
 * not hold as they were (Lazy), kept out of the build (see the README): they need names that exist
 * nowhere here, or that the tree's classes lack or hide: DataSourceFactory, FactoryConfig,
 * createDataSource, constructor, connectTimeoutMillis, readTimeoutMillis, requestProperties,
 * listener. It keeps the class's first-commit name.
 */
package com.lorviro.player.widget.media.exo.core.source.data

import unnamed.DataSource
import unnamed.DataSourceFactory
import unnamed.DefaultHttpDataSource
import unnamed.FactoryConfig
import unnamed.TransferListener

class DefaultDataSourceFactoryProvider : DataSourceFactoryProvider {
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
