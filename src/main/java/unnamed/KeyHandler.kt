/*
 * Moves D-pad focus around the login form, with type choosing which view's rules apply. Returning
 * true consumes the key. Type 0 sends up to the activity's tab row, swallows left and right, and
 * sends down to the password field. Type 1 sends up to the user-name field and down to the login
 * button, and swallows left. Any other type sends up to the password field and shakes the login
 * button on left or right without consuming the key.
 */
package unnamed

import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import com.lorviro.tv.R
import com.lorviro.tv.modules.login.LoginActivity

class KeyHandler(private val bind: LoginAccountFragment, private val type: Int) : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        when (type) {
            0 -> {
                // Focus is handed to the activity's tab row first, then updateFocusable is called
                // on the same view.
                if (AppUtils2.isDpadUp(event)) {
                    (bind.activity as LoginActivity).switchTabFocus(true)
                    bind.updateFocusable(view, true)
                } else if (AppUtils2.isDpadLeft(event) || AppUtils2.isDpadRight(event)) {
                    // 左右键直接消费
                } else if (AppUtils2.isDpadDown(event)) {
                    bind.binding.etPassword.requestFocus()
                } else {
                    return false
                }
                return true
            }

            1 -> {
                if (AppUtils2.isDpadUp(event)) {
                    bind.binding.etUserName.requestFocus()
                } else if (AppUtils2.isDpadDown(event)) {
                    bind.binding.tvLogin.requestFocus()
                } else if (AppUtils2.isDpadLeft(event)) {
                    // 左键直接消费
                } else {
                    return false
                }
                return true
            }

            else -> {
                if (AppUtils2.isDpadUp(event)) {
                    bind.binding.etPassword.requestFocus()
                    return true
                } else if (AppUtils2.isDpadRight(event) || AppUtils2.isDpadLeft(event)) {
                    // The animation is loaded on each press. clearAnimation runs first so a
                    // repeated press restarts the shake.
                    val shake = AnimationUtils.loadAnimation(bind.binding.tvLogin.context, R.anim.host_shake)
                    bind.binding.tvLogin.let {
                        it.clearAnimation()
                        it.startAnimation(shake)
                    }
                } else {
                    return false
                }
            }
        }
        // Reached only after the shake, so left and right still go on to other handlers.
        return false
    }

}
