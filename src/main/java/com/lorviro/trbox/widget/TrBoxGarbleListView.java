/*
 * RecyclerView subclass for garble items that installs its own GarbleListViewLM at construction
 * and forbids span changes. The manager gets a back-reference to this view, a decelerating
 * interpolator and focus search type 2. setFocusSearchType writes straight through to the manager.
 */
package com.lorviro.trbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import com.lorviro.trbox.widget.layout_manager.GarbleListViewLM;

/**
 * 该类独立的 【封装】---------> 杂乱布局RecyclerView
 *
 * created the manager for the TrBoxGarbleItem
 */
public class TrBoxGarbleListView extends TrBoxRecyclerView {

    public TrBoxGarbleListView(Context context) {
        this(context, null);
    }

    public TrBoxGarbleListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setFocusSearchType(int focusSearchType) {
        // garbleLayoutManager must already be set, which is why the constructor assigns it before
        // calling this.
        this.garbleLayoutManager.focusSearchType = focusSearchType;
    }

    public TrBoxGarbleListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GarbleListViewLM layoutManager = new GarbleListViewLM(context);
        layoutManager.garbleListView = this;
        layoutManager.interpolator = new DecelerateInterpolator(2f);
        this.garbleLayoutManager = layoutManager;
        this.setLayoutManager(garbleLayoutManager);
        this.setFocusSearchType(2);
    }

    public void setSpanCount(int spanCount) {
        // Always throws; the span cannot be changed on this list.
        throw new IllegalStateException("NestGridVerticalRecyclerView can not set Span count,because default span must be 1");
    }

    public GarbleListViewLM garbleLayoutManager = null;

}
