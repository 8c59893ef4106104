/*
 * Feeds activity lifecycle events into a shared ActivityTracker, keeping weak references to
 * created activities and counting started ones. The initial flag makes each transition notify
 * listeners once: true with the first start, false when the last one stops. The DLNA renderer
 * service stops once no tracked activity remains.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.lorviro.dlna.DLNARendererService
import java.lang.ref.WeakReference

class ActivityLifecycleTracker(private val tracker: ActivityTracker) : Application.ActivityLifecycleCallbacks {

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        // 保存Activity引用
        tracker.activities.add(WeakReference(activity))
    }

    override fun onActivityStarted(activity: Activity) {
        // 增加活动计数
        tracker.startedCount++
        // 更新状态
        tracker.setStatus(activity.javaClass.simpleName)

        // 如果尚未标记为初始加载且活动数大于0，则标记并通知
        if (!tracker.initial && tracker.startedCount > 0) {
            tracker.initial = true
            ActivityTracker.notifyListeners(tracker, true)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        tracker.setStatus(activity.javaClass.simpleName)
        NetworkHelper.logVerbose("onActivityResumed::", "activity=" + activity::class.simpleName + ", activityRefs=" + tracker.activities.size)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        tracker.startedCount--
        tracker.setStatus(tracker.state.page)
        // 如果活动计数小于等于0且该Activity不需保持前台，则标记为后台状态
        if (tracker.startedCount <= 0 && !KeyUtils.isKeptInForeground(activity)) {
            // 如果当前已标记为初始加载，则更新状态
            if (tracker.initial) {
                tracker.initial = false
                ActivityTracker.notifyListeners(tracker, false)
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // 移除Activity引用
        val topActivities = tracker.activities
        val iterator = topActivities.iterator()
        while (iterator.hasNext()) {
            val ref = iterator.next()
            // Only the first matching reference is removed, and the loop ends right after the list
            // changes.
            if (ref.get() == activity) {
                topActivities.remove(ref)
                break
            }
        }
        // 如果活动计数小于等于0，则清除初始加载标记
        if (tracker.startedCount <= 0) {
            tracker.initial = false
        }
        // 停止DLNA服务
        if (topActivities.isEmpty()) {
            val context: android.content.Context? = ResultUtils.appContext
            if (context != null) {
                val stopService = Intent(context, DLNARendererService::class.java)
                context.applicationContext.stopService(stopService)
            }
        }
    }
}
