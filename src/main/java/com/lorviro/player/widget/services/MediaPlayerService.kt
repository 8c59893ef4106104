/*
 * Keeps a media player alive while its video view is gone (background play). The TV app never
 * enables background play, so the player is only parked here between views.
 */
package com.lorviro.player.widget.services

import android.content.Context
import tv.danmaku.ijk.media.player.IMediaPlayer

object MediaPlayerService {
    @Volatile
    private var player: IMediaPlayer? = null

    @JvmStatic
    fun intentToStart(context: Context) {}

    @JvmStatic
    fun setMediaPlayer(mp: IMediaPlayer?) {
        player = mp
    }

    @JvmStatic
    fun getMediaPlayer(): IMediaPlayer? = player
}
