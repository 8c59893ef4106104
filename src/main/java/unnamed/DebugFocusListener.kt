/*
 * Reacts to focus changes on one of two rows of the debug screen, choosing the row by the type
 * given at construction. On each change it first passes the row's layout and the focus state to
 * the activity's debug config. It then marks the layout selected and sets the label to the title
 * colour when focus arrives, or clears the selection and sets the prose colour when focus leaves.
 */
package unnamed

import android.view.View
import com.lorviro.tv.R
import com.lorviro.tv.modules.debug.DebugActivity

class DebugFocusListener(
    @JvmField val activity: DebugActivity,
    @JvmField val type: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // Type 0 drives the Tolgee row; every other value, not just 1, falls through to the
        // LeakCanary branch.
        when (type) {
            0 -> {
                val tolgeeLayout = activity.binding.llMainTolgee
                val tolgeeText = activity.binding.tvMainTolgee

                activity.debugConfig.applyFocus(tolgeeLayout, hasFocus)

                if (hasFocus) {
                    tolgeeLayout.isSelected = true
                    tolgeeText.setTextColor(
                        CoroutineLauncher.getColor(activity, R.color.text_title_fix)
                    )
                } else {
                    tolgeeLayout.isSelected = false
                    tolgeeText.setTextColor(
                        CoroutineLauncher.getColor(activity, R.color.text_prose)
                    )
                }
            }

            else -> {
                val leakCanaryLayout = activity.binding.llLeakCanary
                val leakCanaryText = activity.binding.tvLeakCanary

                activity.debugConfig.applyFocus(leakCanaryLayout, hasFocus)

                if (hasFocus) {
                    leakCanaryLayout.isSelected = true
                    leakCanaryText.setTextColor(
                        CoroutineLauncher.getColor(activity, R.color.text_title_fix)
                    )
                } else {
                    leakCanaryLayout.isSelected = false
                    leakCanaryText.setTextColor(
                        CoroutineLauncher.getColor(activity, R.color.text_prose)
                    )
                }
            }
        }
    }
}
