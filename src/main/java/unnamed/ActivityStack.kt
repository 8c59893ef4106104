/*
 * Keeps weak references to open activities, a visibility flag and debug listeners, and answers
 * lookups over that list: the last live entry as the top activity, a main-activity entry, and
 * finishing every entry of another class.
 */
package unnamed

import android.app.Activity
import com.lorviro.tv.ui.main.MainActivity
import java.lang.ref.WeakReference

class ActivityStack {

    var visible = true
    val activities: ArrayList<WeakReference<Activity>> = ArrayList()
    var activityCount: Int = 0
    val listeners = ArrayList<DebugListener>()

    companion object {
        // Single shared instance, created once under a lock on first use.
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED, DependencyProvider(1))

        /**
         * 通知监听
         */
        @JvmStatic
        fun notifyListeners(stack: ActivityStack, show: Boolean) {
            stack.listeners.forEach { it.onChanged(show) }
        }
    }

    fun addListener(listener: DebugListener) {
        this.listeners.let {
            // Duplicate registrations are ignored, so each listener is told once per change.
            if (!it.contains(listener)) it.add(listener)
        }
    }

    fun finishOtherActivities(activity: Class<*>) {
        this.activities.forEach {
            if (it.get()?.javaClass == activity) return@forEach
            AppLogger.log("removeOtherActivity", "class=${activity.simpleName}, finishClass=${it.get()?.javaClass?.simpleName}")
            it.get()?.finish()
        }
    }

    fun findMainActivity(): Activity? {
        var activity: Activity? = null
        this.activities.forEach {
            // Keeps overwriting, so with several main-activity entries the last one in the list
            // wins; null if there are none.
            if (it.get()?.javaClass == MainActivity::class.java) {
                activity = it.get()
            }
        }
        return activity
    }

    fun getTopActivity(): Activity? {
        if (this.activities.size <= 0) return null

        val reference = this.activities[this.activities.size - 1]
        val activity = reference.get()
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            return activity
        }
        // A cleared, finishing or destroyed tail entry is dropped and the search repeats on the
        // new tail, so it ends at a live activity or an empty list.
        this.activities.remove(reference)
        return getTopActivity()
    }
}
