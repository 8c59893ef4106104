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

    /** Set while another component owns the start-up flow; the splash then does not run again. */
    @JvmField
    var scopeOwner: Any? = null

    /** Stops tracking the activities of [clazz] (they stay open, but no longer count as the stack). */
    fun removeActivity(clazz: Class<*>) {
        activities.removeAll { it.get()?.javaClass == clazz }
    }

    fun removeListener(callback: ActivityListener) {
        listeners.remove(callback)
    }

    /** The activity on top, or null. */
    val currentActivity: Activity?
        get() = getTopActivity()

    /** The live tracked activities, oldest first. */
    fun getActivities(): List<Activity> = activities.mapNotNull { it.get() }.filter { !it.isFinishing }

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
                NetworkHelper.logVerbose("removeOtherActivity", "class=${clazz.simpleName}, finishClass=${weakReference.get()?.javaClass?.simpleName}")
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

        /** The shared tracker fed by ActivityLifecycleTracker. */
        @JvmStatic
        fun getPrimaryScope(): ActivityTracker = lazyInstance.value

        /** A lazy value built by [init] on first use; the caller states the value's type. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> createLazyInit(init: () -> Any?): Lazy<T> = lazy { init() as T }

        /** [dp] in pixels for the current screen. */
        @JvmStatic
        fun dpToPixels(dp: Int): Int =
            (dp * android.content.res.Resources.getSystem().displayMetrics.density + 0.5f).toInt()

        @JvmStatic
        fun notifyListeners(mgr: ActivityTracker, foreground: Boolean) {
            for (listener in mgr.listeners) {
                listener.onStateChanged(foreground)
            }
        }
    }
}
