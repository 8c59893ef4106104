package com.lorviro.dlna

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import unnamed.DlnaCastHolder
import org.fourthline.cling.model.meta.LocalService
import org.fourthline.cling.support.avtransport.lastchange.AVTransportLastChangeParser
import org.fourthline.cling.support.lastchange.LastChangeDelegator
import org.fourthline.cling.support.renderingcontrol.lastchange.RenderingControlLastChangeParser
import unnamed.AvTransportController
import unnamed.AvTransportService
import unnamed.RendererServiceManager

/**
 * The TV as a DLNA media renderer: holds the AVTransport and rendering controls that a phone's
 * cast commands reach, and the player-side listener they are passed to. The UPnP stack it runs on
 * (cling) is a stand-in here that never goes on the network, so casts only arrive through the
 * app's own intents (extra.castAction).
 */
class DLNARendererService : Service() {

    val avTransportControl: AvTransportController by lazy { AvTransportController(applicationContext) }

    /** Volume and mute control of the current player, once a player screen is bound. */
    var audioControl: DlnaCastHolder? = null

    /** The player-side receiver of renderer events; null while no player is bound. */
    @Volatile
    var listener: Any? = null
        private set

    fun setListener(listener: Any?) {
        this.listener = listener
    }

    /** The device's AVTransport service, whose actions the UPnP stack hands casts to. */
    val avTransportManager: RendererServiceManager by lazy {
        RendererServiceManager(LocalService<LastChangeDelegator>(), this, AVTransportLastChangeParser(), 0)
    }

    /** The device's RenderingControl service (volume and mute). */
    val renderingControlManager: RendererServiceManager by lazy {
        RendererServiceManager(LocalService<LastChangeDelegator>(), this, RenderingControlLastChangeParser(), 1)
    }

    val avTransportService: AvTransportService get() = avTransportManager.implementation as AvTransportService

    override fun onCreate() {
        super.onCreate()
        // The UPnP stack (a stand-in here) serves the device's services from their managers.
        avTransportManager.implementation
        renderingControlManager.service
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
