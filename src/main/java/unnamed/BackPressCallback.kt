/*
 * Back handling of a screen, registered on its back-press dispatcher. The AppCompatActivity
 * constructor starts enabled with the given mode, and the other owner constructor starts disabled
 * with mode 0.
 */
package unnamed

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.lorviro.tv.modules.search.SearchActivity

class BackPressCallback(isEnabled: Boolean) : OnBackPressedCallback(isEnabled) {

    var owner: Any? = null
    var mode: Int = 0

    constructor(owner: AppCompatActivity, mode: Int) : this(true) {
        this.mode = mode
        this.owner = owner
    }

    constructor(owner: Fragment) : this(false) {
        this.mode = 0
        this.owner = owner
    }

    /**
     * Mode 1 (search screen): a typed search key is cleared first, which brings the history back;
     * with an empty key the screen closes.
     */
    override fun handleOnBackPressed() {
        when (val screen = owner) {
            is SearchActivity -> {
                val keyboard = screen.binding.keyboardView
                if (mode == 1 && keyboard.searchKey.isNotEmpty()) {
                    keyboard.searchKey = ""
                } else {
                    isEnabled = false
                    screen.onBackPressedDispatcher.onBackPressed()
                }
            }

            is AppCompatActivity -> {
                isEnabled = false
                screen.onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
