/*
 * Hooks leak watching into activity lifecycle events for two watcher kinds chosen by whichOne.
 * With 1, creation registers each FragmentWatcherEntry callback on the fragment manager that
 * matches its type, and destruction removes them again. With 0, destruction applies the
 * input-method and audio-manager leak fixes and then hands the activity to the watcher's delegate.
 * target must be the watcher class that matches whichOne, or the casts fail.
 */
package unnamed

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.tencent.rmonitor.memory.leakdetect.ActivityLeakSolution

/**
 * Activity 生命周期回调：创建时注册 Fragment 回调，销毁时修复泄漏或注销 Fragment 回调。
 *
 * @param target ActivityLeakWatcher 或 FragmentLeakWatcher
 * @param whichOne 0 表示 ActivityLeakWatcher，其他表示 FragmentLeakWatcher
 */
class LeakWatcherCallback(private val target: LeakWatcher, private val whichOne: Int) : Jk0() {

    /**
     * 当Activity Create的时候注册。
     */
    override fun onActivityCreated(activity: Activity?) {
        // Only whichOne 1 registers anything on creation; any other value returns at once.
        if (whichOne != 1) {
            return
        }
        var isAndroidX = false

        val mSubFragmentWatcher = target as FragmentLeakWatcher
        for (item in mSubFragmentWatcher.watchers) {
            val subFragmentWatcherInfo = item as FragmentWatcherEntry
            // Type 0 entries depend on UserSession.isFragmentCallbackSupported(), and every other
            // type requires a FragmentActivity. The result is worked out again for each entry, so
            // one entry's check does not carry over to the next.
            when (subFragmentWatcherInfo.type) {
                0 -> {
                    isAndroidX = UserSession.isFragmentCallbackSupported()
                }
                else -> {
                    isAndroidX = if (activity == null) {
                        false
                    } else {
                        try {
                            FragmentActivity::class.java.isInstance(activity)
                        } catch (e: ClassNotFoundException) {
                            false
                        }
                    }
                }
            }

            if (isAndroidX) {
                when (subFragmentWatcherInfo.type) {
                    0 -> {
                        // Type 0 callbacks go to the platform fragment manager through
                        // FragmentCallbackRegistrar, and a null activity is skipped.
                        if (activity != null) {
                            FragmentCallbackRegistrar.register(
                                activity.fragmentManager,
                                subFragmentWatcherInfo.callback as PlatformFragmentCallbacks
                            )
                        }
                    }
                    1 -> {
                        // Type 1 and all other types pass the callback to the object from
                        // activity.r(), and only for FragmentActivity instances.
                        if (activity is FragmentActivity) {
                            val fm = activity.r()
                            fm.M(subFragmentWatcherInfo.callback as SupportFragmentCallbacks)
                        }
                    }
                    else -> {
                        if (activity is FragmentActivity) {
                            val fm = activity.r()
                            fm.M(subFragmentWatcherInfo.callback as SupportFragmentCallbacks)
                        }
                    }
                }
            }
        }
    }

    /**
     * 当Activity Destroy的时候修复泄漏或注销。
     */
    override fun onActivityDestroyed(activity: Activity?) {
        if (whichOne == 0) {
            val mActivityWatcher = target as ActivityLeakWatcher
            // Both leak fixes run before the watch call, so they are applied even if watch then
            // throws.
            ActivityLeakSolution.fixInputMethodManagerLeak(activity)
            ActivityLeakSolution.fixAudioManagerLeak(activity)
            // Failures from the delegate are reported under the RMonitor memory-leak tag and
            // swallowed, so destruction handling goes on.
            try {
                (mActivityWatcher.delegate as ActivityRefWatcher).watch(activity)
            } catch (e: Exception) {
                ReportLogger.instance.exception("RMonitor_MemoryLeak_BaseActivityWatcher", e)
            }
        } else {
            val mSubFragmentWatcher = target as FragmentLeakWatcher
            // Each entry's callback is removed from the same kind of manager it was added to,
            // chosen by the same type rules as on creation.
            for (item in mSubFragmentWatcher.watchers) {
                val subFragmentWatcherInfo = item as FragmentWatcherEntry
                when (subFragmentWatcherInfo.type) {
                    0 -> if (activity != null) {
                        activity.fragmentManager.unregisterFragmentLifecycleCallbacks(
                                subFragmentWatcherInfo.callback as PlatformFragmentCallbacks
                        )
                    }
                    1 -> if (activity is FragmentActivity) {
                        val fm = activity.r()
                        fm.X(subFragmentWatcherInfo.callback as SupportFragmentCallbacks)
                    }
                    else -> if (activity is FragmentActivity) {
                        val fm = activity.r()
                        fm.X(subFragmentWatcherInfo.callback as SupportFragmentCallbacks)
                    }
                }
            }
        }
    }
}
