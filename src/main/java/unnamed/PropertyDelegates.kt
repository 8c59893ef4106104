package unnamed

import androidx.annotation.ColorRes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Property helpers of the older screens: intent extras, dp sizes, colours, view scopes. */
object PropertyDelegates {
    /** Reads the activity's intent extra [key] on first access. */
    @JvmStatic
    fun <T> intentExtra(key: String): PersistentProperty<T> = PersistentProperty(key)

    @JvmStatic
    fun <T> extra(key: String): PersistentProperty<T?> = PersistentProperty(key)

    @JvmStatic
    fun dp(value: Int): Int = AppUtils.dpToPixels(value)

    @JvmStatic
    fun dpToPx(value: Int): Int = AppUtils.dpToPixels(value)

    @JvmStatic
    fun color(@ColorRes res: Int): Int = ColorResolver.getColor(res)

    /** A main-thread scope for a view. */
    @JvmStatic
    fun createScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
}
