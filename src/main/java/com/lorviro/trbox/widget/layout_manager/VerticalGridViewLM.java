/*
 * Grid layout manager for TrBoxVerticalGridView that keeps the focused row centred and replaces
 * directional focus search with one of two position-based schemes. requestChildRectangleOnScreen
 * centres the child vertically only if the grid can still scroll that way. onInterceptFocusSearch
 * dispatches on focusSearchType, and both schemes compute neighbours from the adapter position,
 * the span count and getVisibleItemCount(), which can leave out the last item. In grid mode the
 * four loop flags decide what happens at an edge, while flow mode ignores them. recyclerView must
 * be set before any of this runs.
 */
package com.lorviro.trbox.widget.layout_manager;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorviro.trbox.widget.TrBoxVerticalGridView;

import unnamed.ReportUtils;

public class VerticalGridViewLM extends GridLayoutManager {

    /**
     * 滚动动画效果
     * 和 requestChildRectangleOnScreen 方法中的滚动方式
     */
    public DecelerateInterpolator interpolator;
    /**
     * recyclerView
     */
    public TrBoxVerticalGridView recyclerView;
    /**
     * 焦点查找类型 (1: 流式, 2: 网格)
     */
    public int focusSearchType;

    /**
     * 是否排除最后一项, 不进行聚焦
     */
    public boolean excludeLastItem = false;


    /**
     * Is loop in the grid up
     * 上面是否循环
     */
    public boolean loopUpInGrid = false;

    /**
     * Is loop in the grid down
     * 下面是否循环
     */
    public boolean loopDownInGrid = false;

    /**
     * Is loop in the grid left
     * 左边是否循环
     */
    public boolean loopLeftInGrid = false;

    /**
     * Is loop in the grid right
     * 右边是否循环
     */
    public boolean loopRightInGrid = false;

    public VerticalGridViewLM(Context context) {
        super(context, 1);
    }

    /**
     * requestChildRectangleOnScreen 修改为滑动到中间
     */
    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {


        // dy is the child's centre Y minus half the parent height. For example, a parent of 1080
        // and a child with bottom 700 and height 200 give 600 - 540 = 60 px down.
        int childTop = computeFocusChildCenterY(parent, child);
        int screenHeightCenter = parent.getHeight() / 2;
        int dy = -(screenHeightCenter - childTop);


        // Scroll ability is read from the recyclerView field rather than from parent, so the field
        // must be set first.
        boolean canScrollDown = recyclerView.canScrollVertically(1);
        boolean canScrollUp = recyclerView.canScrollVertically(-1);

        Log.d("NewGridLayoutManager", "requestChildRectangleOnScreen: canScrollDown:" + canScrollDown + "  canScrollUp:" + canScrollUp);
        // If the grid cannot move toward dy, the request is still reported as handled, so no other
        // scrolling runs for it.
        if ((dy > 0 && !canScrollDown) || (dy < 0 && !canScrollUp))
            return true;

        Log.d("NewGridLayoutManager", "requestChildRectangleOnScreen: dy:" + dy + "  dx:" + 0);


        // 根据焦点 view 的中心点 和 RecyclerView 的中心点 计算出 dy 然后滚动


        if ((focusedChildVisible && !ReportUtils.invokeHiddenLayout(this, parent, 0, dy)) || dy == 0)
            return false;

        // Reached only when dy is nonzero and, if focusedChildVisible is true, invokeHiddenLayout
        // returned true. Non-immediate scrolls pass interpolator to smoothScrollBy.
        if (immediate) {
            parent.scrollBy(0, dy);
        } else {
            parent.smoothScrollBy(0, dy, interpolator);
        }
        return true;
    }

    /**
     * Gets visible item count.
     *
     * @return the visible item count, 排除最后一项时减一
     */
    public int getVisibleItemCount() {


        // With excludeLastItem, the final adapter item is left out of every bound, so 10 items
        // count as 9; an empty adapter stays at 0 rather than becoming -1.
        if (excludeLastItem) {
            RecyclerView recyclerView = this.recyclerView;
            int itemCount = recyclerView.getAdapter().getItemCount();
            return (itemCount == 0) ? itemCount : itemCount - 1;
        }
        return recyclerView.getAdapter().getItemCount();
    }

    /**
     * Is in last row
     *
     * @param childAdapterPosition the child adapter position ,子项的适配器位置
     * @return the is last row 是否为最后一行
     */
    public boolean isInLastRow(int childAdapterPosition) {
        int childCount = getVisibleItemCount();
        int spanCount = getSpanCount();
        // Size of the last row: the remainder of the count by the span, or a full span when it
        // divides evenly. Example: 10 items and span 4 give 2, so positions 8 and 9 form the last
        // row; 8 items give 4, so positions 4 to 7.
        int i = childCount % spanCount;
        int residue = i == 0 ? spanCount : i;
        // Positions at or beyond the visible count are not in the last row, so an excluded last
        // item returns false.
        return (childAdapterPosition >= getVisibleItemCount() - residue) && (childAdapterPosition <= getVisibleItemCount() - 1);
    }


    @Override
    public View onFocusSearchFailed(View focused, int focusDirection, RecyclerView.Recycler recycler, RecyclerView.State state) {

        // Keeps focus on the current view when the default search finds nothing.
        return focused;
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        Log.d("NewGridLayoutManager", "onInterceptFocusSearch:--> Focused: " + direction);

        //焦点搜索类型: 1 为流式
        if (focusSearchType == 1) return onInterceptFocusSearchByFlow(focused, direction);

        // 2 为网格
        if (focusSearchType == 2) return onInterceptFocusSearchByGrid(focused, direction);


        // Types other than 1 and 2 leave the search to the default.
        return null;
    }

    /**
     * On intercept focus search by flow
     * 这是简单的流式布局 方法
     *
     * @param focused   the focused
     * @param direction the direction
     * @return the view
     */
// This is a simple flow layout method
    private View onInterceptFocusSearchByFlow(View focused, int direction) {
        View childAt;
        // When there is no focused view, or the move is FORWARD or BACKWARD, the default search
        // takes over.
        if (focused == null || direction == View.FOCUS_BACKWARD || direction == View.FOCUS_FORWARD)
            return null;

        int childAdapterPosition = getPosition(focused);

        Log.d("NewGridLayoutManager", "test onInterceptFocusSearchByFlow:--> childAdapterPosition" + childAdapterPosition);

        // Flow mode treats items as one sequence for LEFT and RIGHT and never returns null at the
        // ends: the first and last visible positions keep focus. Inside the range, whatever
        // findViewByPosition gives for the neighbour is returned unchecked.
        switch (direction) {
            case View.FOCUS_LEFT: {

                if (childAdapterPosition == 0) {
                    return focused;
                } else {
                    // childAt 前一个Item
                    return findViewByPosition(childAdapterPosition - 1);
                }
            }
            case View.FOCUS_RIGHT: {
                // 如果当前 Item 是最后一个 Item 则 直接返回原来的焦点
                if (childAdapterPosition == getVisibleItemCount() - 1) {
                    return focused;
                } else {
                    // childAt 后一个 Item
                    return findViewByPosition(childAdapterPosition + 1);
                }
            }

            case View.FOCUS_UP: {

                int spanCount = getSpanCount();
                // The top row returns null, handing upward movement to the default search. Other
                // rows move exactly one span back, for example from 6 to 2 with span 4.
                if (childAdapterPosition < spanCount) {
                    return null;
                } else {
                    childAdapterPosition = childAdapterPosition >= spanCount ? childAdapterPosition - spanCount : childAdapterPosition;
                    childAt = findViewByPosition(childAdapterPosition);
                    // A missing or non-focusable target breaks to the final return and keeps
                    // focus.
                    if (childAt != null && childAt.isFocusable()) {
                        Log.d("NewGridLayoutManager", "onInterceptFocusSearchByFlow: 上1");
                        return childAt;
                    } else {
                        Log.d("NewGridLayoutManager", "onInterceptFocusSearchByFlow: 上2");
                        break;
                    }
                }
            }
            case View.FOCUS_DOWN: {

                // In the last row the search breaks, and focus stays put.
                if (isInLastRow(childAdapterPosition)) {
                    break;
                } else {

                    // The target below is one span further, capped at the last visible position.
                    // With 10 items and span 4, the bound is 9: from 4 the target is 8, while from
                    // 5 or 6 the sum reaches 9 or more and is capped to 9.
                    int visibleItemCount = getVisibleItemCount() - 1;
                    int spanCount = getSpanCount();
                    // 垂直下面位置, 不能超过最大可见项数量
                    childAdapterPosition = (childAdapterPosition + spanCount) < visibleItemCount ? childAdapterPosition + spanCount : visibleItemCount;

                    childAt = findViewByPosition(childAdapterPosition);
                    if (childAt != null && childAt.isFocusable()) {
                        Log.d("NewGridLayoutManager", "onInterceptFocusSearchByFlow: 下1");
                        return childAt;
                    } else {
                        Log.d("NewGridLayoutManager", "onInterceptFocusSearchByFlow: 下2");
                        break;
                    }
                }
            }
            default:
                return null;
        }
        return focused;
    }

    /**
     * 这是按照列排列的网格
     *
     * @param focused   the focused
     * @param direction the direction
     * @return the view
     */


    // This is the grid listed by columns
    private View onInterceptFocusSearchByGrid(View focused, int direction) {
        View childAt;
        // Grid mode uses the same guards as flow mode but keeps each move within its row or
        // column.
        if (focused == null || direction == View.FOCUS_BACKWARD || direction == View.FOCUS_FORWARD)
            return null;

        // 获取焦点位置

        int childAdapterPosition = getPosition(focused);

        Log.d("NewGridLayoutManager", "test onInterceptFocusSearchByGrid:--> childAdapterPosition" + childAdapterPosition);

        switch (direction) {
            case View.FOCUS_LEFT: {
                // When the position is a multiple of the span count (0, 4, 8 with 4 spans), the
                // move counts as an edge: loopLeftInGrid true keeps focus, and false returns null.
                // Otherwise findViewByPosition supplies the previous position.
                if (childAdapterPosition % getSpanCount() != 0) {
                    return findViewByPosition(childAdapterPosition - 1);
                } else {
                    if (loopLeftInGrid) {
                        break;
                    } else {
                        return null;
                    }
                }
            }
            case View.FOCUS_RIGHT: {

                // Moving right stops at the last visible position and at positions whose remainder
                // by the span count is one less than it, such as 3 and 7 with 4 spans. Excluding
                // the last item moves that edge one position earlier.
                if (childAdapterPosition != getVisibleItemCount() - 1 && (childAdapterPosition % getSpanCount()) != (getSpanCount() - 1)) {
                    return findViewByPosition(childAdapterPosition + 1);
                } else {
                    if (loopRightInGrid) {
                        break;
                    } else {
                        return null;
                    }
                }
            }


            case View.FOCUS_DOWN: {

                // In the last row, loopDownInGrid true keeps focus, while false returns null and
                // lets the default search leave the grid.
                if (isInLastRow(childAdapterPosition)) {
                    if (loopDownInGrid) {
                        break;
                    } else {
                        return null;
                    }

                } else {

                    // This is the same capped one-span step as in flow mode; a missing or
                    // non-focusable target keeps focus.
                    int visibleItemCount = getVisibleItemCount() - 1;
                    int spanCount = getSpanCount();
                    // 垂直下面位置, 不能超过最大可见项数量
                    childAdapterPosition = (childAdapterPosition + spanCount) < visibleItemCount ? childAdapterPosition + spanCount : visibleItemCount;

                    childAt = findViewByPosition(childAdapterPosition);
                    if (childAt != null && childAt.isFocusable()) {
                        Log.d("NewGridLayoutManager", "onInterceptFocusSearchByGrid: 下1");
                        return childAt;
                    } else {
                        Log.d("NewGridLayoutManager", "onInterceptFocusSearchByGrid: 下2");
                        break;
                    }
                }
            }
            case View.FOCUS_UP: {

                int spanCount = getSpanCount();
                // In the first row, loopUpInGrid decides between keeping focus and returning null;
                // elsewhere the target is one span back.
                if (childAdapterPosition < spanCount) {
                    if (loopUpInGrid) {
                        break;
                    } else {
                        return null;
                    }

                } else {
                    childAdapterPosition = childAdapterPosition >= spanCount ? childAdapterPosition - spanCount : childAdapterPosition;
                    childAt = findViewByPosition(childAdapterPosition);
                    if (childAt != null && childAt.isFocusable()) {
                        Log.d("NewGridLayoutManager", "onInterceptFocusSearchByGrid: 上1");
                        return childAt;
                    } else {
                        Log.d("NewGridLayoutManager", "onInterceptFocusSearchByGrid: 上2");
                        break;
                    }
                }

            }
            default:
                return null;

        }
        // Reached by every break above, so each unresolved or looping edge leaves focus on the
        // current view.
        return focused;
    }

    /**
     * 计算焦点Item的中心位置
     *
     * @param parent the parent 父控件
     * @param child  the child
     * @return int calculated y
     */
    private int computeFocusChildCenterY(RecyclerView parent, View child) {
        int height = child.getHeight();
        int bottom = child.getBottom();
        // Bottom minus half the height is the child's vertical centre in parent coordinates;
        // bottom 700 and height 200 give 600.
        int childTop = bottom - height / 2;
        Log.d("NewGridLayoutManager", "computeFocusChildCenterY:--> childCenterY: " + childTop);
        return childTop;
    }


    @Override
    public int getExtraLayoutSpace(RecyclerView.State state) {
        // Asks for 600 extra pixels of off-screen layout space around the visible rows.
        return 600;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Any exception from the base layout pass is logged and swallowed, so this method
            // never rethrows it.
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            Log.d("NewGridLayoutManager", "onLayoutChildren: e: " + e.toString());
            e.printStackTrace();
        }
    }

}
