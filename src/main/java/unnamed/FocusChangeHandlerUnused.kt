/*
 * Branches moved out of FocusChangeHandler: kinds 2, 5 and 14, which nothing of the app constructs
 * (the build constructs 0, 1, 4, 6, 9, 12 and 15). Kinds 2 and 5 need SearchBoxController and
 * ListController, which exist nowhere in the tree; kind 14 reads SettingTabView's focus delegate,
 * which SettingTabView keeps private (it forwards to it itself). Kept out of the build (see the
 * README).
 */
package unnamed

import android.view.View
import com.lorviro.tv.ui.setting.view.SettingTabView

class FocusChangeHandler(
    @JvmField val kind: Int,
    @JvmField val target: Any
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        when (kind) {
            2 -> {
                val controller = target as SearchBoxController
                controller.applyState(controller.currentState())
            }
            5 -> {
                val listController = target as ListController
                // focused is updated before refreshState so the refresh sees the new focus.
                listController.focused = hasFocus
                listController.refreshState()
                // On focus loss both the highlight and any pending highlight are cleared, so
                // neither comes back later.
                if (!hasFocus) {
                    listController.setHighlighted(false)
                    listController.highlightPending = false
                }
            }
            14 -> {
                val settingTabView = target as SettingTabView
                // Child views are gathered first, then all are marked pressed or unpressed with
                // the tab's focus.
                val childViews = (0 until settingTabView.childCount)
                    .map { settingTabView.getChildAt(it) }
                for (childView in childViews) {
                    childView.isPressed = hasFocus
                }
                AppExecutors.applyFocusEffect(settingTabView, hasFocus)
                // Forwards to the tab's own listener, if one is set, after the shared effect.
                settingTabView.focusChangeListener?.onFocusChange(view, hasFocus)
            }
        }
    }
}
