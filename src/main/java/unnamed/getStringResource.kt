package unnamed

import android.content.Context
import android.content.res.TypedArray

/**
 * The text of attribute [index] in [array]: a string resource is resolved through [context], a
 * plain string is returned as it is, a missing attribute gives null.
 */
fun getStringResource(context: Context, array: TypedArray, index: Int): String? {
    val resId = array.getResourceId(index, 0)
    return if (resId != 0) context.getString(resId) else array.getString(index)
}
