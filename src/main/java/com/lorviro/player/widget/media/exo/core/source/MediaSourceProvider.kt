/*
 * Turns media source attributes into a MediaSource2 by handing them to a new
 * DefaultMediaSourceBuilder on each call, so no builder state survives between calls.
 */
package com.lorviro.player.widget.media.exo.core.source

import com.lorviro.player.widget.media.exo.core.source.builder.DefaultMediaSourceBuilder
import com.lorviro.player.widget.media.exo.core.source.builder.MediaSourceBuilder
import androidx.media3.exoplayer.source.MediaSource

class MediaSourceProvider {
    fun generate(
        attributes: MediaSourceBuilder.MediaSourceAttributes
    ): MediaSource {
        val builder: MediaSourceBuilder = DefaultMediaSourceBuilder()
        return builder.build(attributes)
    }
}
