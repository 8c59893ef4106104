/*
 * Linear layout manager for TrBoxListRecyclerView that centres the focused child on both axes and
 * moves directional focus one item at a time. requestChildRectangleOnScreen computes dx and dy
 * from the child and parent centres. onInterceptFocusSearch picks the previous or next item along
 * the layout orientation and uses the loop flags to decide what happens at either end.
 * onLayoutCompleted centres pendingScrollPosition once after a layout. listView must be set before
 * a focus search or a pending scroll runs.
 */
package com.lorviro.trbox.widget.layout_manager;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorviro.trbox.widget.TrBoxListRecyclerView;

import unnamed.ReportUtils;

public class ListViewLM extends LinearLayoutManager {

    /**
     * listView
     */
    public TrBoxListRecyclerView listView;
    /**
     * 纵向是否循环
     */
    public boolean loopVertically = false;
    /**
     * 横向是否循环
     */
    public boolean loopHorizontally = false;
    /**
     * 滚动到指定位置
     */
    public int pendingScrollPosition; // 延迟滚动到指定位置

    public ListViewLM(Context context, int orientation) {
        super(context, orientation, false);
    }


    /**
     * requestChildRectangleOnScreen 修改为滑动到中间
     */
    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {

        // The child's centre minus the parent's centre on each axis gives the scroll. Example: a
        // 1920 x 1080 parent and a child with right 1100 and width 200 give a centre of 1000 and
        // dx = 1000 - 960 = 40; a child that is already centred gives dx = dy = 0, and the method
        // returns false.
        int childTop = child.getBottom() - child.getHeight() / 2;
        int screenHeightCenter = parent.getHeight() / 2;
        int dy = -(screenHeightCenter - childTop);

        int childLeft = child.getRight() - child.getWidth() / 2;
        int screenWidthCenter = parent.getWidth() / 2;
        int dx = -(screenWidthCenter - childLeft);


        // Scrolling happens unless focusedChildVisible is true and invokeHiddenLayout returns
        // false, or both offsets are zero. Unlike the vertical grids, canScroll is not checked
        // before moving.
        if (!(focusedChildVisible && !ReportUtils.invokeHiddenLayout(this, parent, dx, dy)) && !(dx == 0 && dy == 0)) {
            if (immediate) {
                parent.scrollBy(dx, dy);
            } else {
                // Non-immediate requests pass both offsets to smoothScrollBy instead of calling scrollBy.
                parent.smoothScrollBy(dx, dy);
            }
            return true;
        }

        return false;
    }


    @Override
    public View onFocusSearchFailed(View focused, int focusDirection, RecyclerView.Recycler recycler, RecyclerView.State state) {


        // Keeps focus on the current view when the default search finds nothing.
        return focused;
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        int childAdapterPosition;
        int childIndex;
        View childAt;

        int orientation = getOrientation();

        // When there is no focused view, or the move is FORWARD or BACKWARD, the default search
        // takes over.
        if (focused == null || direction == View.FOCUS_FORWARD || direction == View.FOCUS_BACKWARD)
            return null;
        TrBoxListRecyclerView listView = this.listView;
        View childViewUnder = listView.findContainingItemView(focused);
        // A focused view that does not resolve to a child of listView also falls back to the
        // default search.
        if (childViewUnder == null) return null;

        childAdapterPosition = listView.getChildAdapterPosition(childViewUnder);
        // UP and DOWN step through listView's attached children by index, while LEFT and RIGHT
        // step by adapter position through findViewByPosition.
        childIndex = listView.indexOfChild(childViewUnder);

        switch (direction) {
            case View.FOCUS_UP: {
                // 如果为横向布局则不滚动
                if (orientation != RecyclerView.VERTICAL) return null;
                if (childAdapterPosition == 0) {
                    // At the first item, loopVertically true keeps focus in place, while false
                    // returns null so the default search may move focus out of the list.
                    if (loopVertically) {
                        return focused;
                    } else {
                        return null;
                    }

                } else {
                    // childAt 前一个Item的第一个可聚焦的 View

                    childIndex--;
                    // This takes the neighbouring attached child by index; when there is none,
                    // break keeps the current focus.
                    childAt = listView.getChildAt(childIndex);
                    if (childAt != null) return childAt;
                    else break;
                }
            }
            case View.FOCUS_DOWN: {
                // 如果为横向布局则不滚动
                if (orientation != RecyclerView.VERTICAL) return null;
                // 如果当前 Item 是最后一个 Item 则 直接返回原来的焦点
                if (childAdapterPosition == listView.getAdapter().getItemCount() - 1) {
                    // The same rule applies at the last adapter position. For example, with 5
                    // items and focus on position 4, focus stays put when loopVertically is true
                    // and null is returned otherwise.
                    if (loopVertically) {
                        return focused;
                    } else {
                        return null;
                    }
                } else {

                    // childAt 后一个 Item 第一个可聚焦的 View
                    childIndex++;
                    childAt = listView.getChildAt(childIndex);
                    if (childAt != null) return childAt;
                    else break;
                }
            }
            // The horizontal cases mirror the vertical ones for a horizontal list, using
            // loopHorizontally at either end.
            case View.FOCUS_LEFT: {
                // 如果为纵向布局则不滚动
                if (orientation == RecyclerView.VERTICAL) return null;
                if (childAdapterPosition == 0) {
                    if (loopHorizontally) {
                        return focused;
                    } else {
                        return null;
                    }

                } else {
                    // childAt 前一个Item的第一个可聚焦的 View
                    childAdapterPosition--;
                    // A null result from findViewByPosition for the previous position breaks to
                    // the final return, so focus stays where it is.
                    childAt = findViewByPosition(childAdapterPosition);
                    if (childAt != null) return childAt;
                    else break;
                }
            }
            case View.FOCUS_RIGHT: {
                // 如果为纵向布局则不滚动
                if (orientation == RecyclerView.VERTICAL) return null;
                if (childAdapterPosition == listView.getAdapter().getItemCount() - 1) {
                    if (loopHorizontally) {
                        return focused;
                    } else {
                        return null;
                    }
                } else {

                    // childAt 后一个 Item 第一个可聚焦的 View
                    childAdapterPosition++;
                    childAt = findViewByPosition(childAdapterPosition);
                    if (childAt != null) return childAt;
                    else break;
                }
            }
            default:
                return null;
        }
        // Reached after a break: no neighbour was found, so focus stays where it is.
        return focused;
    }

    @Override
    public int getExtraLayoutSpace(RecyclerView.State state) {
        // Requests 600 extra pixels of off-screen layout space.
        return 600;
    }


    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);

        // -1 marks that no scroll is pending. The field is an int with no initialiser, so it
        // starts at 0, and position 0 is centred after the first layout unless -1 or another
        // position is set first.
        if (pendingScrollPosition != -1) {
            View view = findViewByPosition(pendingScrollPosition);
            // Cleared before scrolling so the centring runs once, not after every later layout.
            pendingScrollPosition = -1;
            if (view != null) {
                // Passing immediate as true scrolls with scrollBy, and focusedChildVisible as
                // false skips the invokeHiddenLayout check; rect is never read by this override.
                requestChildRectangleOnScreen(listView, view, null, true, false);
            }
        }
    }

}
