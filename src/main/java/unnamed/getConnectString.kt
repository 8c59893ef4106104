package unnamed

import android.content.Context

/** The text [resId] with the FN Connect product name filled in (AppUtils2.getConnectString). */
fun Context.getConnectString(resId: Int): String = AppUtils2.getConnectString(this, resId)
