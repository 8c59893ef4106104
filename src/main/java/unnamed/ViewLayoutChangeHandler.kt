/*
 * Applies one of four layout-change reactions, chosen by kind, to the target it was built with.
 * Kind 0 removes itself before running, so it acts only on the first layout; the other kinds run
 * on every layout change. Kinds 0 and 3 use the reporting view and expect it to be non-null.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import androidx.appcompat.R
import androidx.appcompat.widget.SearchView
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.internal.ViewUtils
import com.google.android.material.navigation.NavigationBarItemView
import com.lorviro.trbox.widget.TrBoxGarbleListView
import com.lorviro.tv.widgets.moviesList.MoviesListView

/**
 * 整类伪 lambda 收纳：合并多个 View.OnLayoutChangeListener 伪 lambda。
 */
internal class ViewLayoutChangeHandler(
    private val kind: Int,
    private val target: Any,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View?,
        left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        when (kind) {
            0 -> run {
                // 只需在首次布局后同步一次
                view!!.removeOnLayoutChangeListener(this)
                syncFilterAnimator(view, target as MoviesListView)
            }
            1 -> run {
                alignBadgeToIcon(target as NavigationBarItemView)
            }
            2 -> run {
                placeSearchDropDown(target as SearchView)
            }
            else -> run {
                recordScreenPosition(view!!, target as ScreenPositionView)
            }
        }
    }
}

/**
 * 把筛选栏的布局高度和位置同步给筛选动画，然后隐藏筛选栏。
 */
private fun syncFilterAnimator(view: View, moviesListView: MoviesListView) {
    val filterAnimator = moviesListView.filterAnimator
    val contentH = view.height
    val targetY = moviesListView.offsetY

    // targetY is truncated to whole pixels, and extraMargin is the filter view's vertical position
    // in the window. All values are read before rlFilter is hidden.
    filterAnimator.contentHeight = contentH
    filterAnimator.targetY = targetY.toInt()

    val loc = IntArray(2)
    filterAnimator.filterView.getLocationInWindow(loc)
    filterAnimator.extraMargin = loc[1]

    val rlFilter: TrBoxGarbleListView = moviesListView.binding.rlFilter
    rlFilter.gone()
}

/**
 * 锚点可见时，把徽标的范围对齐到锚点的绘制区域。
 */
private fun alignBadgeToIcon(nb: NavigationBarItemView) {
    val anchor = nb.iconView
    // Nothing changes while the anchor is not visible or there is no badge.
    if (anchor.visibility == View.VISIBLE) {
        val badge = nb.badge
        if (badge != null) {
            val bounds = Rect()
            anchor.getDrawingRect(bounds)
            badge.bounds = bounds
            badge.attachToAnchor(anchor, null)
        }
    }
}

/**
 * 按搜索框的实际宽度和 RTL 方向计算下拉框的水平偏移与宽度。
 */
private fun placeSearchDropDown(sv: SearchView) {
    val ac: AutoCompleteTextView = sv.searchSrcText
    val sp = sv.dropDownAnchorView
    // While sp is at most one pixel wide, nothing is changed, so the earlier offset and width stay
    // in place.
    if (sp.width <= 1) return

    val res: Resources = sv.context.resources
    val tvLeft = sv.searchPlate.paddingLeft
    val pRect = Rect()
    val isLayoutRtl = ViewUtils.isLayoutRtl(sv)
    val searchIconW = if (sv.isIconfiedByDefault) {
        res.getDimensionPixelSize(R.dimen.abc_dropdownitem_icon_width) +
            res.getDimensionPixelSize(R.dimen.abc_dropdownitem_text_padding_left)
    } else 0

    ac.dropDownBackground.getPadding(pRect)
    // Example: padding of 8 on the left and right, tvLeft 16, searchIconW 0 and sp.width 400 give
    // an offset of 8 (or -8 under RTL) and a width of 400 + 8 + 8 - 16 = 400.
    ac.dropDownHorizontalOffset =
        if (isLayoutRtl) -pRect.left else tvLeft - (pRect.left + searchIconW)
    ac.dropDownWidth =
        sp.width + pRect.left + pRect.right + searchIconW - tvLeft
}

/**
 * 记录 view 在屏幕上的横坐标和窗口可见区域。
 */
private fun recordScreenPosition(view: View, target: ScreenPositionView) {
    val loc = IntArray(2)
    view.getLocationOnScreen(loc)
    target.screenX = loc[0]
    // visibleFrame is filled in place rather than replaced.
    view.getWindowVisibleDisplayFrame(target.visibleFrame)
}

// The filter animator's fields (panel height, top offset, window Y of the filter) and the list's
// top margin, under the names this handler uses.
private val MoviesListView.offsetY: Float get() = moviesTopMargin

private var SlidePanelAnimator.contentHeight: Int
    get() = panelHeight
    set(value) {
        panelHeight = value
    }

private var SlidePanelAnimator.targetY: Int
    get() = minOffset
    set(value) {
        minOffset = value
    }

private var SlidePanelAnimator.extraMargin: Int
    get() = bottomOffset
    set(value) {
        bottomOffset = value
    }

// Material's item icon and badge, reached through the public id and getter; the badge placed on
// its anchor (BadgeUtils.setBadgeDrawableBounds does the same).
private val NavigationBarItemView.iconView: View
    get() = findViewById<View>(com.google.android.material.R.id.navigation_bar_item_icon_view)!!

private fun BadgeDrawable.attachToAnchor(anchor: View, parent: FrameLayout?) = updateBadgeCoordinates(anchor, parent)

// AppCompat SearchView's query field, drop-down anchor and search plate, reached through their
// public ids.
private val SearchView.searchSrcText: AutoCompleteTextView get() = findViewById<AutoCompleteTextView>(R.id.search_src_text)!!

private val SearchView.dropDownAnchorView: View get() = findViewById<View>(searchSrcText.dropDownAnchor)!!

private val SearchView.searchPlate: View get() = findViewById<View>(R.id.search_plate)!!
