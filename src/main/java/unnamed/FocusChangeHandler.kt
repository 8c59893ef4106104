package unnamed

import android.view.View
import android.widget.TextView
import android.content.res.ColorStateList
import android.graphics.Typeface
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ViewKeyboardBinding
import com.lorviro.tv.modules.detail.views.ProfileView
import com.lorviro.tv.widgets.ViewTypeSwitcher

// Shared focus listener; [kind] selects the behaviour applied to [target].
class FocusChangeHandler(
    @JvmField val kind: Int,
    @JvmField val target: Any
) : View.OnFocusChangeListener {
    /**
     * kind must match the type of target; a mismatched pair fails with ClassCastException when
     * focus changes.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                ((target as MultiItemAdapter).tag as DebugConfig).highlight(view, hasFocus)
            }
            1 -> {
                (target as TextView).isSelected = hasFocus
                if (view != null) FocusStateHelper(6).applyFocus(view, hasFocus)
            }
            4 -> {
                ((target as MultiItemAdapter).tag as DebugConfig).highlight(view, hasFocus)
            }
            6 -> {
                val episodeListFragment = target as EpisodeListFragment
                // Focused: sort label and icon use the fix title colour and the label is bold.
                // Unfocused: prose colour and normal weight.
                if (hasFocus) {
                    episodeListFragment.binding.tvSortColumn
                        .setTextColor(ResourceColors.getColor(episodeListFragment.requireContext(), R.color.text_title_fix))
                    episodeListFragment.binding.ivSortType.imageTintList =
                        ColorStateList.valueOf(ResourceColors.getColor(episodeListFragment.requireContext(), R.color.text_title_fix))
                    episodeListFragment.binding.tvSortColumn.typeface = Typeface.DEFAULT_BOLD
                } else {
                    episodeListFragment.binding.tvSortColumn
                        .setTextColor(ResourceColors.getColor(episodeListFragment.requireContext(), R.color.text_prose))
                    episodeListFragment.binding.ivSortType.imageTintList =
                        ColorStateList.valueOf(ResourceColors.getColor(episodeListFragment.requireContext(), R.color.text_prose))
                    episodeListFragment.binding.tvSortColumn.typeface = Typeface.DEFAULT
                }
                val llSort = episodeListFragment.binding.llSort
                ViewVisibility.updateFocusState(llSort, hasFocus)
            }
            9 -> {
                val viewKeyboardBinding = target as ViewKeyboardBinding
                // The system-keyboard label's default colour follows focus: brand colour when
                // focused, description colour otherwise.
                if (hasFocus) {
                    viewKeyboardBinding.tvSystemKeyboard.defaultTextColor = ResourceColors.getColor(viewKeyboardBinding.tvSystemKeyboard.getContext(), R.color.brand_default)
                    viewKeyboardBinding.tvSystemKeyboard.onFocusChange(viewKeyboardBinding.tvSystemKeyboard, false)
                } else {
                    viewKeyboardBinding.tvSystemKeyboard.defaultTextColor = ResourceColors.getColor(viewKeyboardBinding.tvSystemKeyboard.getContext(), R.color.text_desc)
                    viewKeyboardBinding.tvSystemKeyboard.onFocusChange(viewKeyboardBinding.tvSystemKeyboard, false)
                }
            }
            12 -> {
                (target as ProfileView).focusHelper.highlight(view, hasFocus)
            }
            else -> {
                // Every kind not listed above, negative ones included, lands here and expects a
                // ViewTypeSwitcher.
                val viewTypeSwitcher = target as ViewTypeSwitcher
                if (view != null) {
                    FocusStateHelper(6).applyFocus(view, hasFocus)
                }
                // Selected state is recomputed only on focus loss.
                if (!hasFocus) {
                    viewTypeSwitcher.updateSelectedState()
                }
            }
        }
    }
}
