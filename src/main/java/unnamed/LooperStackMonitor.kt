/*
 * Watches the main looper for lag. start checks permission and loads the threshold, interval and
 * detail settings. It then builds a LooperObserver whose stack provider samples the main thread,
 * and posts the observer's setup onto the looper. stop undoes these steps and releases the
 * provider. The started flag makes a repeated start a no-op. lagParam must be assigned before
 * start, or its first write throws.
 */
package unnamed

import android.os.Looper
import com.tencent.rmonitor.base.thread.trace.QuickJavaThreadTrace

class LooperStackMonitor : MonitorPlugin() {
    private var callbackHolder: LooperObserver? = null
    lateinit var lagParam: LagParam
    private var started = false
    private var state = 0

    override fun start() {
        // Without permission to collect for plugin 102, start reports result 1 and sets nothing
        // up.
        if (!PluginController.canCollect(102)) {
            MonitorProperties.logger.i("RMonitor_looper_Monitor", "start, can not collect")
            started = false
            notifyStartResult(1)
            return
        }
        if (started) {
            MonitorProperties.logger.i("RMonitor_looper_Monitor", "has started yet.")
            return
        }
        // If the lookup throws or returns another config type, the fixed defaults below are used.
        val plugin = (
                try {
                    PluginConfigRegistry.instance.findConfig("looper_stack")
                } catch (th: Throwable) {
                    null
                }
                ) as? LooperPluginConfig
        if (plugin != null) {
            lagParam.thresholdMs = plugin.thresholdMs
            lagParam.intervalMs = plugin.intervalMs
            lagParam.detailEnabled = plugin.detailEnabled
        } else {
            lagParam.thresholdMs = 200L
            lagParam.intervalMs = 52L
            lagParam.detailEnabled = false
        }
        MonitorProperties.logger.d("RMonitor_looper_Monitor", "start lagParam: $lagParam")
        val ml0 = LooperObserver()
        // A sampled share of sessions uses the quick provider, if its trace support is loaded
        val pl: StackProvider =
            (ConfigProxy.instance.getPlugin(102).config as? LooperPluginConfig)
                ?.takeIf { Math.random() < it.quickTraceRatio }
                ?.let { QuickStackProvider().apply { traceHandle = null } }
                ?.takeIf { QuickJavaThreadTrace.isLoaded }
                ?.also {
                    MonitorProperties.logger.d("RMonitor_looper_Observer", "getStackProvider, QuickStackProvider")
                }
                ?: DefaultStackProvider()
        // If the ratio test fails or the quick trace isn't loaded, DefaultStackProvider is used.
        // For example, a quickTraceRatio of 0.1 picks the quick path in about one start out of
        // ten.
        ml0.stackProvider = pl
        ml0.enabled = true
        callbackHolder = ml0
        val mainLooper: Looper = Looper.getMainLooper()
        ml0.looper = mainLooper
        ml0.looperName = mainLooper.thread.name
        val pthread: Thread = mainLooper.thread
        pthread.name
        pthread.id
        // The provider samples the main thread, using its own copy of the lagParam values.
        pl.thread = pthread
        val fp = pl.params
        fp.thresholdMs = lagParam.thresholdMs
        fp.intervalMs = lagParam.intervalMs
        fp.detailEnabled = lagParam.detailEnabled
        // isInit records whether prepare succeeded, and stop sets it back to false.
        pl.isInit = pl.prepare(ml0)
        MonitorProperties.logger.i(
            "RMonitor_looper_StackProvider",
            "prepare stack provider, isInit: ${pl.isInit}, lagParam: $lagParam"
        )
        ml0.callback = this
        val looper = ml0.looper
        if (looper != null) {
            // The index-0 setup task is posted to the looper, and stop later posts index 1. A null
            // handler skips the post.
            ReportUtils.obtainHandler(looper, true)?.post(LooperObserverTask(looper, ml0, 0))
        }
        MonitorProperties.logger.i("RMonitor_looper_Observer", "prepare, looperName[" + ml0.looperName + ']')
        started = callbackHolder != null
        if (started) {
            notifyStartResult(0)
        } else {
            notifyStartResult(2)
        }
        synchronized(state) {
            if (state == 0) {
                state = 2
            }
        }
    }

    override fun stop() {
        MonitorProperties.logger.i("RMonitor_looper_Monitor", "stop")
        // Teardown posts the index-1 task, detaches the looper, then resets, releases and unbinds
        // the provider.
        callbackHolder?.also { holder ->
            holder.looper?.let { l ->
                ReportUtils.obtainHandler(l, false)?.post(LooperObserverTask(l, holder, 1))
            }
            holder.looper = null
            holder.stackProvider.also { sp ->
                sp.isInit = false
                sp.release()
                sp.thread = null
            }
            MonitorProperties.logger.i("RMonitor_looper_StackProvider", "stop")
            MonitorProperties.logger.i("RMonitor_looper_Observer", "stop, looperName[${holder.looperName}]")
        }
        // Clearing the holder and the flag lets a later start build a fresh observer.
        callbackHolder = null
        started = false
        notifyStopped()
    }

    override fun getPluginName(): String =
        "looper_stack"
}
