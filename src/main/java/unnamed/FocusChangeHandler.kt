/*
 * Routes one focus callback to one of several fixed visual reactions, chosen by the integer kind
 * given at construction, with target cast to the type that kind expects. Most branches either pass
 * the focus change to a helper held by the target or switch specific views between a focused and
 * an unfocused color resource. One branch hides the soft keyboard when focus leaves a group of
 * text fields. If a target is not the type its kind's branch casts to, every focus change throws
 * ClassCastException.
 */
package unnamed

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.content.res.ColorStateList
import android.graphics.Typeface
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ViewKeyboardBinding
import com.lorviro.tv.modules.detail.views.ProfileView
import com.lorviro.tv.modules.login.dialog.LoginFailDialog
import com.lorviro.tv.widgets.FocusButtonView
import com.lorviro.tv.widgets.IconView
import com.lorviro.tv.widgets.ViewTypeSwitcher
import com.lorviro.tv.widgets.play.dialog.SearchSubtitleDialog

// Shared focus listener; [kind] selects the behaviour applied to [target].
// (Kinds 2, 5 and 14 stand in the kept-out FocusChangeHandlerUnused.kt.)
class FocusChangeHandler(
    @JvmField val kind: Int,
    @JvmField val target: Any
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        when (kind) {
            // Kinds 0 and 4 run identical code, passing the change to the FocusScaleHelper stored
            // in the adapter's tag.
            0 -> {
                ((target as MultiItemAdapter).tag as FocusScaleHelper).highlight(view, hasFocus)
            }
            // The target's selected state mirrors focus, while FocusStateHelper(6) is applied to
            // the view whose focus changed rather than to the target, and only when that view is
            // non-null.
            1 -> {
                (target as TextView).isSelected = hasFocus
                if (view != null) FocusStateHelper(6).applyFocus(view, hasFocus)
            }
            // If focus merely moved from one field to another in the array, hasInputFocus becomes
            // true and the keyboard is left alone.
            3 -> {
                val editTexts = target as Array<EditText>
                var hasInputFocus = false
                for (editText in editTexts) {
                    if (editText.hasFocus()) {
                        hasInputFocus = true
                        break
                    }
                }
                // Only when no field in the group holds focus is the keyboard hidden, using the
                // window token of the view that lost focus; view!! means this branch needs a
                // non-null view.
                if (!hasInputFocus) {
                    val inputMethodManager = StringUtils.getInputMethodManager(view!!)
                    inputMethodManager?.hideSoftInputFromWindow(view!!.windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN)
                }
            }
            4 -> {
                ((target as MultiItemAdapter).tag as FocusScaleHelper).highlight(view, hasFocus)
            }
            6 -> {
                val episodeListFragment = target as EpisodeListFragment
                // Focused, the sort label and the sort icon tint take text_title_fix and the label
                // turns bold; unfocused, both return to text_prose with the regular typeface.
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
                // The sort container is updated after the colors in both the focused and the
                // unfocused case.
                val llSort = episodeListFragment.binding.llSort
                ViewVisibility.updateFocusState(llSort, hasFocus)
            }
            7 -> {
                val focusButtonView = target as FocusButtonView
                // The second argument is true only when the button is attached, shown and has a
                // positive width, so a visible, attached button not yet laid out (width 0) gets
                // false.
                focusButtonView.setFocusedState(hasFocus, focusButtonView.isAttachedToWindow && focusButtonView.isShown && focusButtonView.width > 0)
            }
            8 -> {
                (target as IconView).state.highlight(view, hasFocus)
            }
            9 -> {
                val viewKeyboardBinding = target as ViewKeyboardBinding
                // Only defaultTextColor differs between the branches, brand_default when focused
                // and text_desc otherwise; both then call the label's own onFocusChange with false
                // once the new color is set.
                if (hasFocus) {
                    viewKeyboardBinding.tvSystemKeyboard.defaultTextColor = ResourceColors.getColor(viewKeyboardBinding.tvSystemKeyboard.getContext(), R.color.brand_default)
                    viewKeyboardBinding.tvSystemKeyboard.onFocusChange(viewKeyboardBinding.tvSystemKeyboard, false)
                } else {
                    viewKeyboardBinding.tvSystemKeyboard.defaultTextColor = ResourceColors.getColor(viewKeyboardBinding.tvSystemKeyboard.getContext(), R.color.text_desc)
                    viewKeyboardBinding.tvSystemKeyboard.onFocusChange(viewKeyboardBinding.tvSystemKeyboard, false)
                }
            }
            // The helper is read from the dialog's lazyValue on every focus change.
            10 -> {
                ((target as LoginFailDialog).lazyValue.value as FocusScaleHelper).highlight(view, hasFocus)
            }
            11 -> {
                val nasSubtitleDialogFragment = target as NasSubtitleDialogFragment
                // Only TextView instances are recolored; any other view is ignored, though the
                // target cast above has already run.
                if (view is TextView) {
                    view.setTextColor(
                        ResourceColors.getColor(
                            nasSubtitleDialogFragment.requireContext(),
                            if (hasFocus) R.color.text_title_fix else R.color.text_prose
                        )
                    )
                }
            }
            12 -> {
                (target as ProfileView).focusHelper.highlight(view, hasFocus)
            }
            13 -> {
                val searchSubtitleDialog = target as SearchSubtitleDialog
                // One color is computed and applied to both the language label and its arrow, so
                // the two always match: text_title_fix when focused, text_title otherwise.
                val color = ResourceColors.getColor(
                    searchSubtitleDialog.context,
                    if (hasFocus) R.color.text_title_fix else R.color.text_title
                )
                val binding = searchSubtitleDialog.binding
                binding.tvSelectLanguage.setTextColor(color)
                binding.ivLanguageArrow.setTextColor(color)
            }
            else -> {
                // Every kind not matched above lands here, so any unlisted number also requires a
                // ViewTypeSwitcher target.
                val viewTypeSwitcher = target as ViewTypeSwitcher
                if (view != null) {
                    FocusStateHelper(6).applyFocus(view, hasFocus)
                }
                // The switcher refreshes its selected state only when focus leaves, after the
                // focus styling has been applied to the view.
                if (!hasFocus) {
                    viewTypeSwitcher.updateSelectedState()
                }
            }
        }
    }
}
