/*
 * Steers D-pad focus among the buttons of a PlayerErrorView, with the behavior fixed by the mode
 * chosen at construction. Each mode swallows the directions that should not move focus, and sends
 * the others to a specific button of the error view's binding. Keys that no branch handles return
 * false, so the view's normal key handling still runs. The key action is not checked, so a down
 * event and an up event each run the same branch.
 */
package unnamed

import android.view.KeyEvent
import android.view.View
import com.lorviro.tv.widgets.play.status.PlayerErrorView

class ErrorViewKeyListener(
    val errorView: PlayerErrorView,
    val mode: Int
) : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Each branch dereferences event with !!, so a null event throws before any check. Modes 0
        // and 1 fall through to the final return for keys that are not D-pad directions.
        when (mode) {
            0 -> {
                if (AppUtils2.isDpadVertical(event!!) || AppUtils2.isDpadLeft(event)) {
                    return true
                }
                if (AppUtils2.isDpadRight(event)) {
                    // The key is consumed even when neither target is visible
                    return if (errorView.mBinding.tvOriginalPlay.visibility == View.VISIBLE) {
                        errorView.mBinding.tvOriginalPlay.requestFocus()
                        true
                    } else if (errorView.mBinding.tvSwitchPlayMode.visibility == View.VISIBLE) {
                        errorView.mBinding.tvSwitchPlayMode.requestFocus()
                        true
                    } else {
                        true
                    }
                }
            }

            1 -> {
                if (AppUtils2.isDpadVertical(event!!)) {
                    return true
                }
                if (AppUtils2.isDpadLeft(event)) {
                    // Unlike mode 0, a hidden target here returns false, so the default focus
                    // search may move focus instead.
                    return if (errorView.mBinding.tvBack.visibility == View.VISIBLE) {
                        errorView.mBinding.tvBack.requestFocus()
                        true
                    } else {
                        false
                    }
                }
                if (AppUtils2.isDpadRight(event)) {
                    return if (errorView.mBinding.tvSwitchPlayMode.visibility == View.VISIBLE) {
                        errorView.mBinding.tvSwitchPlayMode.requestFocus()
                        true
                    } else {
                        false
                    }
                }
            }

            2 -> {
                if (AppUtils2.isDpadVertical(event!!) || AppUtils2.isDpadRight(event)) {
                    return true
                }
                if (AppUtils2.isDpadLeft(event)) {
                    // No visibility check is made here, unlike modes 0 and 1.
                    errorView.mBinding.tvOriginalPlay.requestFocus()
                    return true
                }
                return false
            }

            3 -> {
                if (AppUtils2.isDpadVertical(event!!) || AppUtils2.isDpadLeft(event)) {
                    return true
                }
                if (AppUtils2.isDpadRight(event)) {
                    errorView.mBinding.tvExit.requestFocus()
                    return true
                }
                return false
            }

            else -> {
                if (AppUtils2.isDpadVertical(event!!) || AppUtils2.isDpadRight(event)) {
                    return true
                }
                if (AppUtils2.isDpadLeft(event)) {
                    errorView.mBinding.tvRetry.requestFocus()
                    return true
                }
                return false
            }
        }
        // Reached only from modes 0 and 1, when the key is not vertical, left or right.
        return false
    }
}
