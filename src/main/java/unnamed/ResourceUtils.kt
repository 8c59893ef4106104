/*
 * Resource, thread and activity helpers shared by many screens. Colors, strings and drawables come
 * from the application context; the activity helpers read the shared ActivityTracker.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.HandlerThread
import android.os.Looper
import com.lorviro.tv.R
import java.io.FileInputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

object ResourceUtils {
    @JvmStatic
    val appContext: Context
        get() = ResourceUtil.appContext

    @JvmStatic
    fun getColor(resId: Int): Int = appContext.getColor(resId)

    @JvmStatic
    fun getColor(context: Context, resId: Int): Int = context.getColor(resId)

    @JvmStatic
    fun color(context: Context, resId: Int): Int = context.getColor(resId)

    @JvmStatic
    fun colorStates(context: Context, resId: Int): ColorStateList? = context.getColorStateList(resId)

    @JvmStatic
    fun getString(resId: Int): String = appContext.getString(resId)

    @JvmStatic
    fun formatString(resId: Int, vararg args: Any?): String = appContext.getString(resId, *args)

    @JvmStatic
    fun formatEpisodeTotal(resId: Int, count: Int): String = appContext.getString(resId, count)

    /** The string with the FN Connect product name filled in. */
    @JvmStatic
    fun getConnectString(context: Context, resId: Int): String =
        context.getString(resId, context.getString(R.string.fn_connect))

    @JvmStatic
    fun getDrawable(resId: Int): Drawable? = appContext.getDrawable(resId)

    /** Display text of a tab: null becomes empty. */
    @JvmStatic
    fun getDisplayText(text: String?): String = text ?: ""

    /** Display text of a tab given as a string resource. */
    @JvmStatic
    fun getDisplayText(textRes: Int): String = appContext.getString(textRes)

    @JvmStatic
    fun newNamedThread(runnable: Runnable, name: String): Thread = Thread(runnable, name).apply { isDaemon = true }

    private val background: HandlerThread by lazy { HandlerThread("ResourceUtilsBackground").apply { start() } }

    @JvmStatic
    fun backgroundLooper(): Looper = background.looper

    /** Maps a font file read-only, or null when it cannot be opened. */
    @JvmStatic
    fun mmapFont(context: Context, uri: Uri): MappedByteBuffer? = try {
        context.contentResolver.openFileDescriptor(uri, "r", null)?.use { pfd ->
            FileInputStream(pfd.fileDescriptor).use { input ->
                val channel = input.channel
                channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size())
            }
        }
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun getActivityTracker(): ActivityTracker = ResourceUtil.getActivityTracker()

    @JvmStatic
    fun getActivityStack(): ActivityStack = ActivityStack.instance as ActivityStack

    @JvmStatic
    fun activityStack(): ActivityAccess = ActivityAccess

    @JvmStatic
    fun activityManager(): ActivityAccess = ActivityAccess

    @JvmStatic
    fun getInstance(): ForegroundObserver = ForegroundObserver

    /** The current activity and foreground state as the shared tracker sees them. */
    object ActivityAccess {
        fun currentActivity(): Activity? = getActivityTracker().getTopActivity()

        val isForeground: Boolean
            get() = getActivityTracker().startedCount > 0

        fun finishAllExcept(clazz: Class<*>) = getActivityTracker().finishOtherActivities(clazz)
    }

    /** Calls each observer with true when the app comes to the foreground and false when it leaves. */
    object ForegroundObserver {
        private val observers = ArrayList<(Boolean) -> Unit>()
        private var lastForeground: Boolean? = null
        private var registered = false

        @Synchronized
        fun observe(observer: (Boolean) -> Unit) {
            observers.add(observer)
            if (!registered) {
                registered = true
                val app = ResourceUtil.appContext.applicationContext as android.app.Application
                app.registerActivityLifecycleCallbacks(object : android.app.Application.ActivityLifecycleCallbacks {
                    override fun onActivityCreated(a: Activity, b: android.os.Bundle?) {}
                    override fun onActivityStarted(a: Activity) = check()
                    override fun onActivityResumed(a: Activity) {}
                    override fun onActivityPaused(a: Activity) {}
                    override fun onActivityStopped(a: Activity) = check()
                    override fun onActivitySaveInstanceState(a: Activity, b: android.os.Bundle) {}
                    override fun onActivityDestroyed(a: Activity) {}
                })
            }
        }

        private fun check() {
            val now = getActivityTracker().startedCount > 0
            if (now != lastForeground) {
                lastForeground = now
                val copy = synchronized(this) { ArrayList(observers) }
                copy.forEach { it(now) }
            }
        }
    }
}
