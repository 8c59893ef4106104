package com.lorviro.trbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.f;

import com.lorviro.trbox.widget.layout_manager.VerticalGridViewLM;

import unnamed.AppContextHolder;
import unnamed.OnBorderHitListener;

/**
 * Grid list whose focus edge limits and span count are stored on the VerticalGridViewLM in
 * gridLayoutManager.
 */
public class TrBoxVerticalGridView extends TrBoxRecyclerView {

    public VerticalGridViewLM gridLayoutManager;

    public TrBoxVerticalGridView(Context context) {
        this(context, null);
    }

    public TrBoxVerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrBoxVerticalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getContext();
        VerticalGridViewLM layoutManager = new VerticalGridViewLM();
        // All four edge limits start off.
        layoutManager.topFocusLimit = false;
        layoutManager.bottomFocusLimit = false;
        layoutManager.leftFocusLimit = false;
        layoutManager.rightFocusLimit = false;
        layoutManager.interpolator = null;
        layoutManager.gridView = this;
        getContext();
        layoutManager.interpolator = new DecelerateInterpolator(2.0F);
        gridLayoutManager = layoutManager;
        // Must run after gridLayoutManager is assigned, because setFocusSearchType writes through
        // that field.
        setFocusSearchType(1);

        setLayoutManager(gridLayoutManager);
    }

    public VerticalGridViewLM getGridViewLayoutManager() {
        return gridLayoutManager;
    }

    /**
     * 设置GridViewLayoutManager
     *
     * @param gridLayoutManager 布局管理器
     */
    public void setGridViewLayoutManager(VerticalGridViewLM gridLayoutManager) {
        // The setters below act on whichever layout manager is held here, so settings made before
        // a replacement do not carry over to the new one.
        this.gridLayoutManager = gridLayoutManager;
        setLayoutManager(gridLayoutManager);
    }

    /**
     * 设置列数
     *
     * @param spanCount 列数
     */
    public void setSpanCount(int spanCount) {
        this.gridLayoutManager.R1(spanCount);
    }

    /**
     * 设置上
     */
    public void setTopFocusLimitInRecyclerView(boolean allowFocusUp) {
        this.gridLayoutManager.topFocusLimit = allowFocusUp;
    }

    /**
     * 设置下
     */
    public void setBottomFocusLimitInRecyclerView(boolean allowFocusDown) {
        this.gridLayoutManager.bottomFocusLimit = allowFocusDown;
    }

    /**
     * 设置左
     */
    public void setLeftFocusLimitInRecyclerView(boolean allowFocusLeft) {
        this.gridLayoutManager.leftFocusLimit = allowFocusLeft;
    }

    /**
     * 设置右
     */
    public void setRightFocusLimitInRecyclerView(boolean allowFocusRight) {
        this.gridLayoutManager.rightFocusLimit = allowFocusRight;
    }

    /**
     * 设置上下
     */
    public void setTopAndBottomFocusLimitInRecyclerView(boolean allow) {
        VerticalGridViewLM layoutManager = this.gridLayoutManager;
        layoutManager.topFocusLimit = allow;
        layoutManager.bottomFocusLimit = allow;
    }

    /**
     * 设置左右
     */
    public void setLeftAndRightFocusLimitInRecyclerView(boolean allow) {
        VerticalGridViewLM layoutManager = this.gridLayoutManager;
        layoutManager.leftFocusLimit = allow;
        layoutManager.rightFocusLimit = allow;
    }

    /**
     * 设置是否忽略最后一项
     */
    public void setIgnoreLastItem(boolean ignoreLastItem) {
        this.gridLayoutManager.ignoreLastItem = ignoreLastItem;
    }

    /**
     * 设置越界监听
     */
    public void setBorderHitListener(OnBorderHitListener l) {
        this.gridLayoutManager.getClass();
    }

    public void setFocusSearchType(int focusSearchType) {
        this.gridLayoutManager.focusSearchType = focusSearchType;
    }

    public final boolean isOnFirstRow(View focusView) {
        gridLayoutManager.getClass();
        int position = f.V(focusView);
        AppContextHolder.log(TAG, "isOnFirstRow: " + "position: " + position);
        return position < gridLayoutManager.N;
    }

    private static final String TAG = "EBoxVerticalGridView";
}
