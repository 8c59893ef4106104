/*
 * Player core settings of one video view: the core (ijk or exo) and which render views it may use.
 */
package com.lorviro.player.widget.util

import android.content.Context

class Settings(val context: Context, playerType: PlayerCoreType?) {
    var player: PlayerCoreType? = playerType ?: PlayerCoreType.CORE_EXO
        private set

    fun setPlayerType(type: PlayerCoreType?) {
        player = type
    }

    /** Playing on in the background is not offered on TV. */
    var enableBackgroundPlay: Boolean = false
    var enableSurfaceView: Boolean = true
    var enableTextureView: Boolean = true
    var enableNoView: Boolean = false
    var usingMediaDataSource: Boolean = false
}
