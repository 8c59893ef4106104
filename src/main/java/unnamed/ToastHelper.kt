/*
 * Shows a toast through the app context: short by default, long when longDuration is true, and
 * nothing for null or empty text.
 */
package unnamed

import android.widget.Toast

/** Shows a short (or long) toast. */
object ToastHelper {
    @JvmStatic
    fun show(text: String?, longDuration: Boolean = false) {
        if (text.isNullOrEmpty()) return
        Toast.makeText(AppContext.getContext(), text, if (longDuration) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }
}
