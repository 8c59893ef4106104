/*
 * Keeps the focused item centred vertically in a grid of TrBoxGarbleItem views and steers
 * directional focus between them. requestChildRectangleOnScreen scrolls by the gap between the
 * child's centre and the parent's centre. onInterceptFocusSearch first lets the focused item pick
 * a target inside itself through focusSearchByDirection(), and only then moves to the
 * neighbouring adapter position.
 * focusSearchType and garbleListView must be set before focus moves: type 1 throws, and any type
 * other than 2 falls back to the default search.
 */
package com.lorviro.trbox.widget.layout_manager;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorviro.trbox.widget.TrBoxGarbleItem;
import com.lorviro.trbox.widget.TrBoxGarbleListView;

import unnamed.ReportUtils;

/**
 * 类似于流式布局的网格布局
 */
public class GarbleListViewLM extends GridLayoutManager {
    /**
     * Used only for non-immediate centring scrolls, where it is handed to smoothScrollBy together with the
     * computed dy.
     */
    public DecelerateInterpolator interpolator;
    /**
     * GarbleListView
     */
    public TrBoxGarbleListView garbleListView;

    /**
     * 焦点查找类型 (1: FOCUS_SEARCH_BY_FLOW, 2: FOCUS_SEARCH_BY_GRID)
     */
    public int focusSearchType;

    public GarbleListViewLM(Context context) {
        super(context, 1);
    }


    /**
     * requestChildRectangleOnScreen 修改为滑动到中间
     */
    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {


        // Vertical centre of the child, since getBottom is in parent coordinates. Example: parent
        // height 1000, child bottom 700, height 200 gives a centre of 600 and dy = 600 - 500 =
        // 100, so the list scrolls 100 px down; a child above the centre gives a negative dy.
        int childTop = child.getBottom() - child.getHeight() / 2;
        int screenHeightCenter = parent.getHeight() / 2;
        int dy = -(screenHeightCenter - childTop);

        // 根据焦点 view 的中心点 和 RecyclerView 的中心点 计算出 dy 然后滚动

        if ((focusedChildVisible && !ReportUtils.invokeHiddenLayout(this, parent, 0, dy)) || dy == 0)
            return false;

        // 只有在该方向上还能滚动时才滚动
        if (dy < 0 ? parent.canScrollVertically(-1) : parent.canScrollVertically(1)) {
            if (immediate) {
                parent.scrollBy(0, dy);
            } else {
                parent.smoothScrollBy(0, dy, interpolator);
            }
        }
        // True is returned even when the list could not move further in the direction of dy, so
        // the request counts as handled without any scroll.
        return true;
    }


    @Override
    public View onFocusSearchFailed(View focused, int focusDirection, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Returning the focused view when the search fails keeps focus where it is instead of
        // letting it leave the list.
        return focused;
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {

        // 焦点搜索类型是按行排列的流式布局时不支持
        if (focusSearchType == 1) {
            // 抛出异常
            throw new IllegalArgumentException("不支持 FocusSearchType.FOCUS_SEARCH_BY_FLOW 类型, 请使用FocusSearchType.FOCUS_SEARCH_BY_GRID");
        }


        if (focusSearchType == 2) {


            // 如果 Focused == null 且 direction == View.FOCUS_DOWN 默认寻找第一个子项聚焦
            if (focused == null && direction == View.FOCUS_DOWN) {
                // With nothing focused, a downward press starts on findViewByPosition(0) and
                // returns whatever its findFirstFocusableChild() gives; if that item is null, the
                // null result hands the search back to the default.
                TrBoxGarbleItem childAt = (TrBoxGarbleItem) findViewByPosition(0);
                if (childAt != null) {
                    return childAt.findFirstFocusableChild();
                }
                return null;
            }


            // 获取焦点位置
            if (direction == View.FOCUS_BACKWARD || direction == View.FOCUS_FORWARD) {
                // Sequential FORWARD and BACKWARD moves are left to the default search.
                return null;
            }

            TrBoxGarbleItem TrBoxGarbleItemFocused = TrBoxGarbleItem.findGarbleItemAncestor(focused);

            // This position is only compared against 0 and itemCount - 1 to detect the first and
            // last items.
            int childAdapterPosition = getPosition(TrBoxGarbleItemFocused);


            // Each direction first asks the focused item for a target inside itself. When
            // focusSearchByDirection() yields null, LEFT and RIGHT break to the final return and keep the current focus.
            switch (direction) {
                case View.FOCUS_LEFT: {
                    View focusedView = TrBoxGarbleItemFocused.focusSearchByDirection(focused, direction);
                    if (focusedView != null) return focusedView;
                    break;
                }
                case View.FOCUS_RIGHT: {
                    View focusedView = TrBoxGarbleItemFocused.focusSearchByDirection(focused, direction);
                    if (focusedView != null) return focusedView;
                    break;
                }
                case View.FOCUS_UP: {
                    // 寻找当前 Item 前一个Item的焦点
                    View focusedView = TrBoxGarbleItemFocused.focusSearchByDirection(focused, direction);
                    // If the item has no target above, position 0 ends the search with null.
                    // Otherwise the previous position's item chooses, and it is still passed the
                    // old focused view and the direction.
                    if (focusedView != null) return focusedView;


                    // 如果当前 Item 是第一个 Item 则返回 null
                    if (childAdapterPosition == 0) return null;


                    // childAt 前一个Item的第一个可聚焦的 View
                    TrBoxGarbleItem childAt = (TrBoxGarbleItem) findViewByPosition(childAdapterPosition - 1);
                    if (childAt != null) {
                        return childAt.focusSearchByDirection(focused, direction);
                    }
                    break;
                }
                case View.FOCUS_DOWN: {
                    // 寻找当前 Item 后一个Item的焦点
                    View focusedView = TrBoxGarbleItemFocused.focusSearchByDirection(focused, direction);
                    // From here the last adapter position returns null. garbleListView must be
                    // set, because its adapter count is read here.
                    if (focusedView != null) return focusedView;

                    // 如果当前 Item 是最后一个 Item 则返回 null
                    if (childAdapterPosition == garbleListView.getAdapter().getItemCount() - 1) {
                        return null;
                    }
                    // childAt 后一个 Item 第一个可聚焦的 View
                    TrBoxGarbleItem childAt = (TrBoxGarbleItem) findViewByPosition(childAdapterPosition + 1);
                    if (childAt != null) {
                        return childAt.focusSearchByDirection(focused, direction);
                    }
                    break;
                }
                default:
                    return null;
            }
            // Reached when a neighbour could not be resolved, so focus stays on the current view.
            return focused;
        }

        // Any focusSearchType other than 1 or 2 defers to the default search.
        return null;
    }

    @Override
    public int getExtraLayoutSpace(RecyclerView.State state) {
        // Asks the base layout for 600 extra pixels of off-screen layout space.
        return 600;
    }
}
