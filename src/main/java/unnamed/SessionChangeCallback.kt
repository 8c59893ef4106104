package unnamed

import com.lorviro.tv.ui.main.MainActivity

/**
 * Called when the signed-in account or the server changes. Type 0: the home screen reloads
 * everything.
 */
class SessionChangeCallback(private val type: Int, private val target: Any?) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> (target as MainActivity).observeData()
            else -> Unit
        }
    }
}
