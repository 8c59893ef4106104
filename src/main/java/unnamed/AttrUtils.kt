package unnamed

import android.content.Context
import android.content.res.TypedArray

/** Attribute helpers. */
object AttrUtils {
    /** The text of attribute [index]: a string resource resolved through [context], or the plain value. */
    @JvmStatic
    fun getString(context: Context, array: TypedArray, index: Int): String? = getStringResource(context, array, index)
}
