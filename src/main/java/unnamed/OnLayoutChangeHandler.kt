/*
 * Recomputes position-dependent values, chosen by kind, once views have real sizes. Kind 0 runs
 * once for a movie list: it records the view height, the top margin and the filter view's window Y
 * for its filter animator, then hides the filter row. Kind 1 re-anchors a navigation item's badge
 * to its icon. Kind 2 sizes and offsets a search view's suggestion dropdown. Any other kind stores
 * the view's screen X and visible display frame on a ScreenLocationHolder. target must have the
 * type its kind expects, or the cast throws.
 */
package unnamed

import android.graphics.Rect
import android.content.res.Resources
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.appcompat.R
import androidx.appcompat.widget.SearchView
import com.google.android.material.navigation.NavigationBarItemView
import com.lorviro.tv.widgets.moviesList.MoviesListView

/**
 * 布局发生变化时的处理器，统一管理多种场景的布局调整
 */
class OnLayoutChangeHandler(private val kind: Int, private val target: Any) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        when (kind) {
            0 -> {
                // Removed first, so the measurement is taken on the first layout pass only.
                view.removeOnLayoutChangeListener(this)
                (target as MoviesListView).let {
                    val animator = it.filterAnimator
                    val height = view.height
                    val topMargin = it.moviesTopMargin
                    animator.layoutHeight = height
                    animator.topMargin = topMargin.toInt()
                    val location = IntArray(2)
                    animator.filterView.getLocationInWindow(location)
                    animator.filterWindowY = location[1]
                    it.binding.rlFilter.hide()
                }
            }
            1 -> {
                with(target as NavigationBarItemView) {
                    val badge = icon
                    // Skipped when the icon is hidden or no badge is attached.
                    if (badge.visibility == View.VISIBLE) {
                        if (badgeDrawable != null) {
                            val tempRect = Rect()
                            badge.getDrawingRect(tempRect)
                            badgeDrawable?.setBounds(tempRect)
                            badgeDrawable?.updateBadgeCoordinates(badge, null)
                        }
                    }
                }
            }
            2 -> {
                with(target as SearchView) {
                    val textView: AutoCompleteTextView = mSearchSrcTextView

                    val anchorView: View = mDropDownAnchor
                    if (anchorView.width > 1) {
                        val resources: Resources = context.getResources()
                        val anchorPadding: Int = mSearchPlate.getPaddingLeft()
                        val dropDownPadding = Rect()
                        val isLayoutRtl: Boolean = ViewUtils.isLayoutRtl(this)
                        val iconsWidth: Int
                        iconsWidth = if (mIconifiedByDefault) {
                            val dropDownIconWidth: Int = resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_icon_width)
                            dropDownIconWidth + resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_text_padding_left)
                        } else {
                            0
                        }
                        textView.getDropDownBackground().getPadding(dropDownPadding)
                        val offset: Int = if (isLayoutRtl) {
                            -dropDownPadding.left
                        } else {
                            // Example in LTR: plate padding 16, background left padding 8 and
                            // icons 40 give an offset of 16-(8+40) = -32. RTL uses only the
                            // background padding.
                            anchorPadding - (dropDownPadding.left + iconsWidth)
                        }
                        textView.setDropDownHorizontalOffset(offset)
                        // Example: an anchor of 300 with 8+8 background padding, 40 of icons and
                        // 16 of plate padding gives 300+8+8+40-16 = 340.
                        val width: Int = anchorView.width + dropDownPadding.left + dropDownPadding.right + iconsWidth - anchorPadding
                        textView.setDropDownWidth(width)
                    }
                }
            }
            else -> {
                with(target as ScreenLocationHolder) {
                    val location = IntArray(2)
                    view.getLocationOnScreen(location)
                    locationOnScreenX = location[0]
                    // displayFrame is filled in place, so the holder must already hold a Rect.
                    view.getWindowVisibleDisplayFrame(displayFrame)
                }
            }
        }
    }
}
