package com.lorviro.tv.utils.nsd

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.net.wifi.WifiManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Dispatchers
import unnamed.AppInitCoroutine
import unnamed.DiscoveryBase
import unnamed.MutableFlow
import unnamed.NsdResolveListener
import unnamed.NsdDiscoveryListener
import unnamed.createFlow
import unnamed.launch

class NsdManagerUtil(private val context: Context) : DefaultLifecycleObserver {

    var nsdManager: NsdManager? = null
    var discoveryListener: NsdDiscoveryListener? = null
    lateinit var multicastLock: WifiManager.MulticastLock
    /** The context AppInitCoroutine takes the Wi-Fi and NSD services from. */
    val appContext: Context get() = context

    /**
     * 扫描到的服务
     */
    val foundServices: ArrayList<NsdServiceInfo   > = arrayListOf()
    /**
     * Volatile so a write from another thread is seen by resolveFirstService.
     */
    @Volatile
    var discoveryReady: Boolean = false
    var resolving: Boolean = false
    val serviceFlow :MutableFlow<NsdServiceInfo > = createFlow()
    val serviceFlowView :MutableFlow<NsdServiceInfo> = serviceFlow
    var lifecycleOwner : LifecycleOwner? = null
    /** Resolved and lost services as discovery events (NsdResolveCollector), for the scan list (ScanDeviceCollector). */
    val discoveredServices: MutableFlow<DiscoveryBase> = createFlow()
    /** Whether discovery runs, as NsdDiscoveryListener last heard from NsdManager. */
    var isDiscoveryRunning: Boolean = false
    /** The pending commands, cleared when discovery starts or stops. */
    val commands: ArrayList<Any> = arrayListOf()

    /** Resolves the found services one at a time (NsdDiscoveryListener, after a start or a find). */
    fun updateServices() = resolveFirstService(this)

    /** After a failed start or stop of discovery: none runs, and no found service is resolved until discovery is set up again. */
    fun reset() {
        isDiscoveryRunning = false
        discoveryReady = false
    }

    /**
     * 取第一个扫进来的结果进行信息查询
     */
    private fun resolveFirstService() {
        if(resolving) return
        if (!discoveryReady) return
        val manager = nsdManager ?: return
        val service = foundServices.firstOrNull() ?: return
        resolving = true
        val owner = lifecycleOwner ?: return
        owner.launch {
            try {
                serviceFlow.emit(service)
            } finally {
                // Cleared in finally so a cancelled or failed emit still allows the next resolve.
                resolving = false
            }
        }
    }

    /**
     * 停止扫描
     */
    fun stopDiscovery() {
        val listener = discoveryListener
        if (listener != null) {
            try {
                // NsdManager throws IllegalArgumentException for a listener that is not
                // registered, so stopping twice or before a start is tolerated.
                nsdManager?.stopServiceDiscovery(listener)
            } catch (_: IllegalArgumentException) {
                // The listener is not registered.
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        lifecycleOwner = owner
        owner.launch(Dispatchers.IO) {
            AppInitCoroutine(this@NsdManagerUtil, null, 3).invoke(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        stopDiscovery()
        // multicastLock is lateinit; releasing it before assignment would throw, so this guard
        // lets onDestroy run without it.
        if (::multicastLock.isInitialized) {
            multicastLock.release()
        }
    }

    companion object {
        /**
         * Resolves the first found service of [util] with NsdManager.resolveService; its
         * NsdResolveListener drops it from foundServices and calls this again for the next.
         */
        fun resolveFirstService(util: NsdManagerUtil) {
            if (util.resolving || !util.discoveryReady) return
            val manager = util.nsdManager ?: return
            val service = util.foundServices.firstOrNull() ?: return
            util.resolving = true
            @Suppress("DEPRECATION")
            manager.resolveService(service, NsdResolveListener(util))
        }
    }
}
