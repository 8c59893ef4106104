package unnamed

import android.view.View

/** Focus effect of the agreement screen's controls (type 0): the focused view grows slightly. */
class AgreementFocusListener(private val type: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val scale = if (hasFocus) 1.05f else 1.0f
        v.animate().scaleX(scale).scaleY(scale).setDuration(150).start()
    }
}
