/*
 * RecyclerView for plain vertical or horizontal lists that installs a ListViewLM at construction
 * and exposes its settings. Looping starts off in both directions and no scroll position is
 * pending. The setters write straight to the manager's loop flags, orientation and pending
 * position.
 */
package com.lorviro.trbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import com.lorviro.trbox.widget.layout_manager.ListViewLM;

/**
 * 列表 RecyclerView
 * created the manager for vertical or horizontal lists
 */
public class TrBoxListRecyclerView extends TrBoxRecyclerView {


    public TrBoxListRecyclerView(Context context) {
        this(context, null);
    }

    public TrBoxListRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrBoxListRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The manager gets a back-reference to this view; both loop flags start false and -1 marks
        // no pending position.
        ListViewLM layoutManager = new ListViewLM(context, 1);
        layoutManager.loopVertically = false;
        layoutManager.loopHorizontally = false;
        layoutManager.pendingScrollPosition = -1;
        layoutManager.listView = this;
        new DecelerateInterpolator(1.2f);
        this.listLayoutManager = layoutManager;
        this.setLayoutManager(listLayoutManager);
    }

    public ListViewLM getListViewLayoutManager() {
        return listLayoutManager;
    }

    public final void setSelectedPosition(int index) {
        ListViewLM layoutManager = listLayoutManager;
        // No bounds check is made here; the index goes unchanged to both the pending field and
        // scrollToPosition.
        layoutManager.pendingScrollPosition = index;
        layoutManager.scrollToPosition(index);
    }

    public final ListViewLM listLayoutManager;

    public void setLeftAndRightLimitInRecyclerView(boolean fromLeftToEnd) {
        // Sets only the manager's horizontal loop flag; the vertical flag is set separately below.
        this.listLayoutManager.loopHorizontally = fromLeftToEnd;
    }

    public void setTopAndBottomLimitInRecyclerView(boolean fromTopToEnd) {
        this.listLayoutManager.loopVertically = fromTopToEnd;
    }

    public void setOrientation(int horizontal) {
        this.listLayoutManager.setOrientation(horizontal);
    }
}
