package unnamed

import android.view.View

/** Click wiring of menu items. */
object ViewLocator {
    /** Runs [action] when [view] is clicked. */
    @JvmStatic
    fun setClickListener(action: () -> Unit, view: View) {
        view.setOnClickListener { action() }
    }
}
