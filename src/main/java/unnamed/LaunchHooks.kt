/*
 * Until install sets a monitor, both callbacks return at once, so install must run before the
 * first activity is created. Each configure call registers one more watcher. It marks
 * firstActivityCreate on the first created activity, and landing on the first resume of a primary
 * landing-page activity. Each point is marked once, because an existing key is never overwritten.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Watches activities during start-up and marks the first one and the landing page. */
object LaunchHooks {
    private var monitor: LaunchMonitor? = null

    @JvmStatic
    fun install(monitor: LaunchMonitor) {
        this.monitor = monitor
    }

    /** Registers the activity watcher on [application]; [debug] only adds log lines. */
    @JvmStatic
    fun configure(application: Application, debug: Boolean) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                val m = monitor ?: return
                // The pre-launch handler hears about every created activity, not only the first.
                m.preLaunchHandler?.onActivityCreated()
                if (!m.points.containsKey("firstActivityCreate")) m.markPoint("firstActivityCreate")
                if (debug) RMonitorLogger.instance.d("RMonitor_launch_Monitor", "onActivityCreated: ", activity.javaClass.name)
            }

            override fun onActivityResumed(activity: Activity) {
                val m = monitor ?: return
                val name = activity.javaClass.name
                // Matching is by fully qualified class name; the secondary set is not consulted
                // here.
                if (m.landingFilter.primary.contains(name) && !m.points.containsKey("landing")) m.markPoint("landing")
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
