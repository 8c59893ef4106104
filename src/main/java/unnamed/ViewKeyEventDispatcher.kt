/*
 * Routes key events from several TV screens: kind picks one branch and target is cast to that
 * branch's owner type, so a mismatched pair throws ClassCastException. Returning true marks the
 * event consumed, and each branch returns false for keys it does not handle. Several branches
 * dereference event with !!, so they need a non-null event once they read it.
 */
package unnamed

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import com.lorviro.tv.R
import com.lorviro.tv.modules.login.LoginActivity
import com.lorviro.tv.modules.server.scanDevice.ScanDeviceActivity
import com.lorviro.tv.widgets.MultipleStateView
import com.lorviro.tv.widgets.TrimListTile
import com.lorviro.tv.widgets.TvVerticalGridView

/**
 * Key listener shared by several screens; [kind] selects the behaviour and [target] is the owner.
 */
class ViewKeyEventDispatcher(val kind: Int, val target: Any) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return when (kind) {
            0 -> {
                val activity = target as LoginActivity
                val ev = event!!

                // The checks run in order, so a key matching more than one helper takes the first
                // matching branch.
                when {
                    ev.isDpadDown() -> {
                        activity.switchTabFocus(true)
                        val loginFocusTab = activity.binding.loginFocusTab
                        loginFocusTab.requestFocus()
                        true
                    }
                    AppUtils2.isEnterKey(ev) -> {
                        activity.startActivity(Intent(activity, ScanDeviceActivity::class.java))
                        true
                    }
                    ev.isDpadLeft() || ev.isDpadRight() -> {
                        val binding = activity.binding
                        val tvSwitch = binding.tvSwitch
                        // The switch shakes in place instead of moving focus, and clearing first
                        // makes a repeated press restart the animation.
                        val anim = AnimationUtils.loadAnimation(tvSwitch.context, R.anim.host_shake)
                        tvSwitch.clearAnimation()
                        tvSwitch.startAnimation(anim)
                        true
                    }
                    else -> false
                }
            }

            1 -> {
                // Only an UP press is handed to the focus listener.
                val view = target as MultipleStateView
                // Because the outer test already requires a DPAD_UP press, the inner choice always
                // yields FOCUS_UP; any other key leaves dir null.
                val dir = if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event!!.action == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) View.FOCUS_UP
                    else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) View.FOCUS_DOWN
                    else null
                } else null
                // With no listener or no direction, the elvis yields false and the event stays
                // unconsumed.
                dir?.let { view.focusDirectionListener?.onFocusDirection(it, 0) } ?: false
            }

            2 -> {
                val dialog = target as NasSubtitleDialogFragment
                // A DOWN press is consumed even when the current fragment is missing or of another
                // type, in which case nothing scrolls.
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event!!.action == KeyEvent.ACTION_DOWN) {
                    val currentFragment: Fragment? = dialog.binding?.nasFileView?.currentFragment
                    (currentFragment as? NasSubtitleFileFragment)?.scrollToCurrentPosition()
                    true
                } else {
                    false
                }
            }

            3 -> {
                val view = target as TrimListTile
                // Each arrow press maps to its matching focus direction with position 0, and the
                // listener's answer decides whether the event is consumed.
                if (event!!.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_UP -> view.focusDirectionListener?.onFocusDirection(View.FOCUS_UP, 0) ?: false
                        KeyEvent.KEYCODE_DPAD_DOWN -> view.focusDirectionListener?.onFocusDirection(View.FOCUS_DOWN, 0) ?: false
                        KeyEvent.KEYCODE_DPAD_LEFT -> view.focusDirectionListener?.onFocusDirection(View.FOCUS_LEFT, 0) ?: false
                        KeyEvent.KEYCODE_DPAD_RIGHT -> view.focusDirectionListener?.onFocusDirection(View.FOCUS_RIGHT, 0) ?: false
                        else -> false
                    }
                } else false
            }

            else -> {
                // Only an UP press is handed to the focus listener.
                val view = target as TvVerticalGridView
                // Same UP-only mapping as branch 1, so dir is FOCUS_UP or null.
                val dir = if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event!!.action == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) View.FOCUS_UP
                    else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) View.FOCUS_DOWN
                    else null
                } else null
                // Unlike the other views, this one passes -1 as the position.
                dir?.let { view.focusDirectionListener?.onFocusDirection(it, -1) } ?: false
            }
        }
    }
}
