/*
 * Activity lifecycle callbacks that serve one of two owners, chosen by kind. With kind 0 the
 * owner's data is an activity watcher: on destruction the input method and audio manager leak
 * fixes run and the activity is passed to that watcher. With other kinds the owner is a callback
 * registry whose fragment callbacks are registered on creation, for kind 1 only, and unregistered
 * on destruction. Callback kind 0 uses the framework fragment manager; any other kind uses the
 * support manager of a FragmentActivity.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.tencent.rmonitor.memory.leakdetect.ActivityLeakSolution

internal class LeakWatcherCallbacks(
    private val owner: WatcherBase,
    private val kind: Int,
) : ActivityLifecycleCallbacks() {
    override fun onActivityDestroyed(activity: Activity?) {
        if (kind == 0) {
            val c = owner as ValueHolder
            ActivityLeakSolution.fixInputMethodManagerLeak(activity)
            ActivityLeakSolution.fixAudioManagerLeak(activity)
            // A failure in the check is logged, so the exception does not leave the lifecycle
            // callback.
            try {
                (c.data as ActivityWatcher).checkActivity(activity)
            } catch (e: Exception) {
                RMonitorLogger.instance.logThrowable(
                    "RMonitor_MemoryLeak_BaseActivityWatcher",
                    e,
                )
            }
        } else {
            // Unregistering runs for every callback in the registry, without the support check
            // that registration uses.
            val callbacks = (owner as CallbackRegistry).callbacks
            val callbacks1 = callbacks.iterator()
            while (callbacks1.hasNext()) {
                val callback = callbacks1.next()
                when (callback.kind) {
                    // A null activity has no fragment manager, so framework callbacks are skipped
                    // for it.
                    0 -> if (activity != null) {
                        activity.fragmentManager
                            .unregisterFragmentLifecycleCallbacks(callback.callback as FragmentCallbackV1)
                    }

                    else -> {
                        if (activity is FragmentActivity) {
                            activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(callback.callback as FragmentCallbackV2)
                        }
                    } // 不是v1就是v2
                }
            }
        }
    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        // Only kind 1 registers fragment callbacks; kind 0 does nothing on create.
        if (kind != 1) return
        val callbacks = (owner as CallbackRegistry).callbacks
        val callbacks1 = callbacks.iterator()
        while (callbacks1.hasNext()) {
            val callback = callbacks1.next()
            // Example: a kind 2 callback with a plain Activity gives false and is not registered,
            // while kind 0 depends on the support check.
            val match = when (callback.kind) {
                0 -> ColorResolver.isFragmentCallbackSupported()
                else ->
                    activity != null && FragmentActivity::class.java.isInstance(
                        activity,
                    )
            }
            if (match) {
                when (callback.kind) {
                    0 -> if (activity != null) {
                        FragmentHelper.register(
                            activity.fragmentManager,
                            callback.callback as FragmentCallbackV1,
                        )
                    }

                    else -> {
                        if (activity is FragmentActivity) {
                            activity.supportFragmentManager.M(
                                callback.callback as FragmentCallbackV2,
                            )
                        }
                    }
                }
            }
        }
    }
}
