package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Typeface
import android.util.Log

/**
 * Holds the Application for code that runs before or outside the UI (crash reporting, widgets),
 * plus small helpers: debug logging, activity state checks and null-to-zero conversions.
 * Instances only serve as a typeface-loaded callback target.
 */
open class AppContextHolder {

    /** Called when an async typeface load finishes; the default does nothing. */
    open fun onTypefaceLoaded(typeface: Typeface) {}

    companion object {
        /** Set during start-up; falls back to the running application. */
        @JvmStatic
        @get:JvmName("appField") @set:JvmName("appField")
        var app: Application? = null

        @JvmStatic
        fun getApp(): Application? = app

        @JvmStatic
        fun getContext(): Context = app ?: AppContext.getContext()

        @JvmStatic
        fun get(): Context = getContext()

        @JvmStatic
        fun appContext(): Context = getContext()

        /** Debug log; the widgets call it on focus and scroll events. */
        @JvmStatic
        fun log(tag: String?, msg: String?) {
            Log.d(tag ?: "TrBox", msg ?: "")
        }

        @JvmStatic
        fun logDebug(tag: String?, msg: String?) = log(tag, msg)

        @JvmStatic
        fun orZero(value: Int?): Int = value ?: 0

        @JvmStatic
        fun orZero(value: Long?): Long = value ?: 0L

        @JvmStatic
        fun copyArray(src: FloatArray): FloatArray = src.copyOf()

        @JvmStatic
        fun isActivityDestroyed(activity: Activity?): Boolean =
            activity == null || activity.isFinishing || activity.isDestroyed

        @JvmStatic
        fun isInvalid(activity: Activity?): Boolean = isActivityDestroyed(activity)

        /** True when the context is (or wraps) an activity that is finishing or destroyed. */
        @JvmStatic
        fun isFinishingOrDestroyed(context: Context?): Boolean {
            var c = context
            while (c is ContextWrapper) {
                if (c is Activity) return isActivityDestroyed(c)
                c = c.baseContext
            }
            return false
        }
    }
}
