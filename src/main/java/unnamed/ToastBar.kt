package unnamed

import android.widget.Toast

/** Shows a short message at the bottom of the screen. */
object ToastBar {
    @JvmStatic
    fun show(text: CharSequence?) {
        if (text.isNullOrEmpty()) return
        Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT).show()
    }
}
