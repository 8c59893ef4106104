/*
 * Pages a linear list for TrBoxScrollPageListView: every scroll is rounded down to the first item
 * of a page of getPageCount() items. When a child asks to be shown beyond the right or left edge,
 * requestChildRectangleOnScreen moves one page forward or back. Focus search is frozen while the
 * list is moving. pageListView must be assigned before the first focus or scroll request.
 */
package com.lorviro.trbox.widget.layout_manager;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorviro.trbox.widget.TrBoxScrollPageListView;

public class ScrollPageLM extends LinearLayoutManager {

    /**
     * 翻页滑动的直接控制类
     */
    public TrBoxScrollPageListView pageListView;

    public ScrollPageLM(Context context, int orientation) {
        super(context, orientation, false);
    }


    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {


        TrBoxScrollPageListView pageListView = this.pageListView;
        // While the list is still settling, the request is reported as handled without starting
        // another page move.
        if (pageListView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) return true;

        int left = child.getLeft();
        Log.d("ScrollPageLM", "requestChildRectangleOnScreen: left: " + left);

        // A child whose left edge is at or past the list width is off to the right. The next page
        // is reached by asking for one past findLastVisibleItemPosition()'s result, which
        // scrollToPosition rounds down to a page start.
        if (left >= pageListView.getWidth()) {
            // child 超出右边界时, 滚动到下一页
            scrollToPosition(findLastVisibleItemPosition() + 1);
            return true;
        }

        if (left < 0) {
            // child 超出左边界时, 滚动到前一页
            int firstVisibleItemPosition = findFirstVisibleItemPosition();
            int i = firstVisibleItemPosition - pageListView.getPageCount();
            scrollToPosition(i < 0 ? 0 : i);
        }
        // True is returned even when the child is already on screen, so no default scrolling
        // happens.
        return true;
    }

    @Override
    public void scrollToPosition(int position) {
        // 根据 pageChildCount 和 position 获取页码
        TrBoxScrollPageListView pageListView = this.pageListView;
        // Negative positions and a missing pageListView are ignored silently, while a page count
        // of zero or less throws.
        if (position < 0 || pageListView == null) return;
        if (pageListView.getPageCount() <= 0) {
            throw new IllegalArgumentException("mPageChildCount必须是一个大于0的值,请调用setPageChildCount(int count)方法设置");
        }

        // Integer division rounds down to the page: with 4 items per page, position 10 is page 2
        // and its first item is 8.
        int pagePosition = position / pageListView.getPageCount();
        // 获取页数据的第一个索引
        int pageFirstPosition = pageListView.getPageCount() * pagePosition;

        Log.d("ScrollPageLM", "scrollToPosition: pagePosition: " + pagePosition);
        Log.d("ScrollPageLM", "scrollToPosition: pageFirstPosition: " + pageFirstPosition);


        pageListView.stopScroll();
        scrollToPositionWithOffset(pageFirstPosition, 0);
    }


    /**
     * onInterceptFocusSearch
     *
     * @param focused   需要拦截的焦点项
     * @param direction focus 的方向
     * @return 滑动中返回当前焦点, 否则返回 null
     */
    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        if (focused == null || direction == View.FOCUS_FORWARD || direction == View.FOCUS_BACKWARD)
            return null;
        //如果当前处于滑动状态则拦截
        TrBoxScrollPageListView pageListView = this.pageListView;
        // Any non-idle scroll state returns the current view, so focus cannot move while a page is
        // moving; otherwise null hands the search to the default.
        if (pageListView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE)
            return focused;


        Log.d("ScrollPageLM", "onInterceptFocusSearch: ChildCount: " + getChildCount());


        return null;
    }


}
