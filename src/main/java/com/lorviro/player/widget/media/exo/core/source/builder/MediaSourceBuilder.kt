/*
 * Builds the media source of one playback from its attributes; subclasses pick the source type,
 * this class supplies the HTTP data source factory.
 */
package com.lorviro.player.widget.media.exo.core.source.builder

import android.content.Context
import android.net.Uri
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.source.MediaSource
import com.lorviro.player.widget.media.exo.core.source.data.DefaultDataSourceFactoryProvider

abstract class MediaSourceBuilder {
    /** What a media source is built from. */
    class MediaSourceAttributes(
        val context: Context?,
        val uri: Uri?,
        val headers: Map<String, String>? = null,
        val transferListener: TransferListener? = null,
        val drmSessionManagerProvider: DrmSessionManagerProvider? = null,
        val trustAllCertificates: Boolean = false,
    )

    abstract fun build(attributes: MediaSourceAttributes): MediaSource

    protected fun buildDataSourceFactory(attributes: MediaSourceAttributes): DataSource.Factory =
        DefaultDataSourceFactoryProvider().provide(
            attributes.transferListener,
            attributes.headers,
            attributes.trustAllCertificates
        )
}
