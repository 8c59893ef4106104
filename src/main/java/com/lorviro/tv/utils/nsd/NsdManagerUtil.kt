package com.lorviro.tv.utils.nsd

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.net.wifi.WifiManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Dispatchers
import unnamed.DiscoveryBase
import unnamed.MutableFlow
import unnamed.NsdResolveListener
import unnamed.NsdDiscoveryListener
import unnamed.createFlow
import unnamed.launch

class NsdManagerUtil(private val context: Context) : DefaultLifecycleObserver {

    private var nsdManager: NsdManager? = null
    private var discoveryListener: NsdDiscoveryListener? = null
    private lateinit var multicastLock: WifiManager.MulticastLock

    /**
     * 扫描到的服务
     */
    val foundServices: ArrayList<NsdServiceInfo   > = arrayListOf()
    /**
     * Volatile so a write from another thread is seen by resolveFirstService.
     */
    @Volatile
    private var discoveryReady: Boolean = false
    var resolving: Boolean = false
    val serviceFlow :MutableFlow<NsdServiceInfo > = createFlow()
    val serviceFlowView :MutableFlow<NsdServiceInfo> = serviceFlow
    var lifecycleOwner : LifecycleOwner? = null
    /** Found and lost services as discovery events (NsdResolveCollector), for a DiscoveryBase collector. */
    val discoveryFlow: MutableFlow<DiscoveryBase> = createFlow()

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
    private fun stopDiscovery() {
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
        // Discovery of the media servers' service type runs while the screen lives; onDestroy
        // stops it with the same listener.
        val manager = context.getSystemService(Context.NSD_SERVICE) as NsdManager
        nsdManager = manager
        discoveryListener = NsdDiscoveryListener(this).also {
            manager.discoverServices("_trim_media._tcp", NsdManager.PROTOCOL_DNS_SD, it)
        }
        owner.launch(Dispatchers.IO) {
            // Multicast packets reach the app only while a Wi-Fi multicast lock is held.
            val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            multicastLock = wifi.createMulticastLock("nsd").apply { setReferenceCounted(true); acquire() }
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
