@file:JvmName("GetStringAttrKt")
package unnamed

import android.content.Context
import android.content.res.TypedArray

/** A styled string attribute, as text or resolved from a string resource; null when unset. */
fun Context.getStringAttr(typedArray: TypedArray, index: Int): String? {
    val resId = typedArray.getResourceId(index, 0)
    return if (resId != 0) getString(resId) else typedArray.getString(index)
}
