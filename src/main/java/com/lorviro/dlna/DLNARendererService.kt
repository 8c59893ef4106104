package com.lorviro.dlna

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import unnamed.AudioControl
import unnamed.AvTransportController

/**
 * The TV as a DLNA media renderer: holds the AVTransport and rendering controls that a phone's
 * cast commands reach, and the player-side listener they are passed to. The UPnP stack it runs on
 * (cling) is a stand-in here that never goes on the network, so casts only arrive through the
 * app's own intents (extra.castAction).
 */
class DLNARendererService : Service() {

    val avTransportControl: AvTransportController by lazy { AvTransportController(applicationContext) }

    /** Volume and mute control of the current player, once a player screen is bound. */
    var audioControl: AudioControl? = null

    /** The player-side receiver of renderer events; null while no player is bound. */
    @Volatile
    var listener: Any? = null
        private set

    fun setListener(listener: Any?) {
        this.listener = listener
    }

    inner class RendererBinder : Binder() {
        val service: DLNARendererService get() = this@DLNARendererService
    }

    private val binder = RendererBinder()

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onDestroy() {
        listener = null
        super.onDestroy()
    }
}
