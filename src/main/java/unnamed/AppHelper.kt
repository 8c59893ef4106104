package unnamed

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray

/**
 * Small app-wide helpers: the activity tracker, dp conversion, styled string attributes and the
 * card-setting request of the settings screen.
 */
class AppHelper private constructor() {

    /** The shared store, keyed "list:card:setting" (a bare CardSettingStore asks for an empty key). */
    private val cardSettings by lazy { CardSettingStore.lock.value as CardSettingStore }

    /** Loads the card settings; the callback gets the UserSettingData. */
    fun request(callback: (Any?) -> Any?) {
        cardSettings.loadSetting(callback)
    }

    companion object {
        @get:JvmName("instanceField")
        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AppHelper() }

        @JvmStatic
        fun getInstance(): AppHelper = instance

        @JvmStatic
        fun getPrimaryScope(): ActivityTracker = ActivityTracker.lazyInstance.value

        @JvmStatic
        fun dpToPixels(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

        /**
         * A string attribute given either as a string resource or as literal text; null when the
         * attribute is absent.
         */
        @JvmStatic
        fun getAttrString(context: Context, array: TypedArray, index: Int): String? {
            val resId = array.getResourceId(index, 0)
            return if (resId != 0) context.getString(resId) else array.getString(index)
        }
    }
}
