/*
 * Keeps weakly referenced activities in the order they were added, treating the last entry as the
 * top, alongside a listener list without duplicates, a started counter and a volatile status
 * snapshot. All callers share one instance from lazyInstance, and notifyListeners passes a
 * foreground flag to every registered listener.
 */
package unnamed

import android.app.Activity
import com.lorviro.tv.ui.main.MainActivity
import java.lang.ref.WeakReference

class ActivityTracker {
    @JvmField
    val activities = ArrayList<WeakReference<Activity>>()
    @JvmField
    val listeners = ArrayList<ActivityListener>()
    @JvmField
    var startedCount = 0
    @JvmField
    var initial = true

    @Volatile
    @JvmField
    var state = DiagnosticState("unknown", false)

    fun addListener(callback: ActivityListener) {
        if (!listeners.contains(callback)) {
            listeners.add(callback)
        }
    }

    /**
     * Looks at the last entry and removes it if its activity is gone, finishing or destroyed, then
     * recurses. So calling this also prunes stale entries from the end, and it returns null once
     * the list is empty.
     */
    fun getTopActivity(): Activity? {
        if (activities.size <= 0) {
            return null
        }
        val lastIndex = activities.size - 1
        val component = activities[lastIndex].get()
        // Drop stale entries from the top until a live activity is found
        return if (component == null || component.isFinishing || component.isDestroyed) {
            activities.remove(activities[lastIndex])
            getTopActivity()
        } else {
            component
        }
    }

    fun setStatus(status: String) {
        // The flag is captured now, so later changes to startedCount show only after the next
        // call; for example, with startedCount 2 it is true.
        state = DiagnosticState(status, startedCount > 0)
    }

    /**
     * Every entry whose class differs is logged, including entries whose activity was collected;
     * finish reaches only live activities.
     */
    fun finishOtherActivities(clazz: Class<*>) {
        for (weakReference in activities) {
            val c = weakReference.get()
            if (c?.javaClass != clazz) {
                logVerbose("removeOtherActivity", "class=${clazz.simpleName}, finishClass=${weakReference.get()?.javaClass?.simpleName}")
                weakReference.get()?.finish()
            }
        }
    }

    /**
     * Scans the whole list, so if several MainActivity entries are alive, the one added last is
     * returned.
     */
    fun findMainActivity(): Activity? {
        var result: Activity? = null
        for (weakReference in activities) {
            if (weakReference.get()?.javaClass == MainActivity::class.java) {
                result = weakReference.get()
            }
        }
        return result
    }

    companion object {
        /**
         * Synchronized lazy creation, so every caller gets the same tracker.
         */
        @JvmField
        val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ActivityTracker() }

        @JvmStatic
        fun notifyListeners(mgr: ActivityTracker, foreground: Boolean) {
            for (listener in mgr.listeners) {
                listener.onStateChanged(foreground)
            }
        }
    }
}
