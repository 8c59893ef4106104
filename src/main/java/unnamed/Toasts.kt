/*
 * Player toasts that pass straight to ToastUtil.show, where showText always uses
 * Toast.LENGTH_SHORT.
 */
package unnamed

import android.widget.Toast

/** Player toasts. */
object Toasts {
    @JvmStatic
    fun show(duration: Int, text: String, alternate: Boolean) = ToastUtil.show(duration, text, alternate)

    @JvmStatic
    fun showText(text: String, alternate: Boolean) = ToastUtil.show(Toast.LENGTH_SHORT, text, alternate)
}
