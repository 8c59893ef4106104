/*
 * The exo player setup of the app: the buffer sizes of the load control.
 */
package com.lorviro.player.widget.media.exo.core.config

import android.content.Context

class OkPlayerConfigProvider {
    /** What an ExoMediaPlayerImpl is built from. */
    class PlayerConfig(
        val context: Context,
        val minBufferMs: Int = 15_000,
        val maxBufferMs: Int = 50_000,
        val bufferForPlaybackMs: Int = 2_500,
        val bufferForPlaybackAfterRebufferMs: Int = 5_000,
    )

    fun getConfig(context: Context): PlayerConfig = PlayerConfig(context.applicationContext)
}
