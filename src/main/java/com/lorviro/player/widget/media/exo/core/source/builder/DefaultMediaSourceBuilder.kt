/*
 * Assembles a CompositeMediaSource from the attributes. It combines a data source factory obtained
 * from the base builder, a MediaSourceFactory that wraps the optional media item, and fixed
 * listener and error-policy objects. The DRM session manager provider and the URI must both be
 * present. If either is missing, the build fails with NullPointerException before anything is
 * returned.
 */
package com.lorviro.player.widget.media.exo.core.source.builder

import java.util.Collections
import unnamed.CompositeMediaSource
import unnamed.Defaults
import unnamed.ErrorPolicy
import unnamed.ExtractorDefaults
import unnamed.ImageCodecHelper
import unnamed.ItemClickListener
import unnamed.ItemHolder
import unnamed.LoadPolicies
import unnamed.MediaItemBuilder
import unnamed.MediaSource2
import unnamed.MediaSourceFactory
import unnamed.PlaybackOptions
import unnamed.RequestOptions
import unnamed.SourceOptions

class DefaultMediaSourceBuilder : MediaSourceBuilder() {
    override fun build(attributes: MediaSourceAttributes): MediaSource2 {
        val dataSourceFactory = buildDataSourceFactory(attributes)
        val sourceExtRegexes = ImageCodecHelper(9)

        val streamConfig = ExtractorDefaults.DEFAULT_INSTANCE
        val drmConfig = LoadPolicies.DEFAULT
        val dashConfig: List<Any> = Collections.emptyList()
        val requestHeaders = RequestOptions.EMPTY

        // Stays null when the attributes carry no URI; the MediaSourceFactory below is still
        // constructed with that null value, and the failure comes only from the check further
        // down.
        val identifier = attributes.uri?.let {
            MediaItemBuilder(it, drmConfig)
        }
        val mediaSource = MediaSourceFactory(
            "",
            SourceOptions(sourceExtRegexes),
            identifier,
            PlaybackOptions(),
            Defaults.EMPTY,
            requestHeaders
        )
        val mediaSourceFactory = ItemHolder()
        val itemClickListener = ItemClickListener(25, mediaSourceFactory)
        val errorPolicy = ErrorPolicy(22)
        // Checked before the URI, so when both are missing the DRM message is the one that gets
        // reported.
        if (attributes.drmSessionManagerProvider == null) {
            throw NullPointerException("MediaSource.Factory#setDrmSessionManagerProvider no longer handles null by instantiating a new DefaultDrmSessionManagerProvider. Explicitly construct and pass an instance in order to retain the old behavior.")
        }
        // 未提供 uri 时抛出 NullPointerException
        identifier!!
        return CompositeMediaSource(
            mediaSource,
            dataSourceFactory,
            itemClickListener,
            errorPolicy
        )
    }
}
