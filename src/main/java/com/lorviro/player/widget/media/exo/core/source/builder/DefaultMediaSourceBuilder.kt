/*
 * Assembles a progressive media source from the attributes: a data source factory obtained from
 * the base builder and a media item of the URI. The DRM session manager provider and the URI must
 * both be present. If either is missing, the build fails with NullPointerException before anything
 * is returned.
 */
package com.lorviro.player.widget.media.exo.core.source.builder

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource

class DefaultMediaSourceBuilder : MediaSourceBuilder() {
    override fun build(attributes: MediaSourceAttributes): MediaSource {
        val dataSourceFactory = buildDataSourceFactory(attributes)
        // Stays null when the attributes carry no URI; the failure comes only from the check
        // further down.
        val identifier = attributes.uri?.let { MediaItem.fromUri(it) }
        // Checked before the URI, so when both are missing the DRM message is the one that gets
        // reported.
        val drmProvider = attributes.drmSessionManagerProvider
            ?: throw NullPointerException("MediaSource.Factory#setDrmSessionManagerProvider no longer handles null by instantiating a new DefaultDrmSessionManagerProvider. Explicitly construct and pass an instance in order to retain the old behavior.")
        // 未提供 uri 时抛出 NullPointerException
        identifier!!
        return ProgressiveMediaSource.Factory(dataSourceFactory)
            .setDrmSessionManagerProvider(drmProvider)
            .createMediaSource(identifier)
    }
}
