/*
 * A TrBoxRecyclerView that builds and installs a VerticalGridViewLM and forwards grid settings to
 * it: span count, the four edge flags, excludeLastItem and focusSearchType. The constructor clears
 * all four edge flags, sets a DecelerateInterpolator with factor 2, sets the focus search type to
 * 1 and gives the manager a back-reference to this view. Each setter writes straight into
 * gridLayoutManager, so it affects whichever manager was last passed to setGridViewLayoutManager.
 */
package com.lorviro.trbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.lorviro.trbox.widget.layout_manager.VerticalGridViewLM;

import unnamed.AppContextHolder;
import unnamed.OnBorderHitListener;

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
        VerticalGridViewLM layoutManager = new VerticalGridViewLM(context);
        // All four edge flags start false; the per-edge setters turn them on individually or in
        // pairs.
        layoutManager.loopUpInGrid = false;
        layoutManager.loopDownInGrid = false;
        layoutManager.loopLeftInGrid = false;
        layoutManager.loopRightInGrid = false;
        layoutManager.interpolator = null;
        // The back-reference lets the layout manager reach this view.
        layoutManager.recyclerView = this;
        getContext();
        layoutManager.interpolator = new DecelerateInterpolator(2.0F);
        gridLayoutManager = layoutManager;
        // setFocusSearchType dereferences gridLayoutManager, so it has to come after the
        // assignment above.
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
        // Keeps the field and the RecyclerView's layout manager in step. This method sets none of
        // the fields the constructor configures, such as the interpolator, edge flags or
        // back-reference.
        this.gridLayoutManager = gridLayoutManager;
        setLayoutManager(gridLayoutManager);
    }

    /**
     * 设置列数
     *
     * @param spanCount 列数
     */
    public void setSpanCount(int spanCount) {
        // Changes the number of columns, and with it which positions count as the first row in
        // isOnFirstRow.
        this.gridLayoutManager.setSpanCount(spanCount);
    }

    /**
     * 设置上
     */
    public void setTopFocusLimitInRecyclerView(boolean allowFocusUp) {
        this.gridLayoutManager.loopUpInGrid = allowFocusUp;
    }

    /**
     * 设置下
     */
    public void setBottomFocusLimitInRecyclerView(boolean allowFocusDown) {
        this.gridLayoutManager.loopDownInGrid = allowFocusDown;
    }

    /**
     * 设置左
     */
    public void setLeftFocusLimitInRecyclerView(boolean allowFocusLeft) {
        this.gridLayoutManager.loopLeftInGrid = allowFocusLeft;
    }

    /**
     * 设置右
     */
    public void setRightFocusLimitInRecyclerView(boolean allowFocusRight) {
        this.gridLayoutManager.loopRightInGrid = allowFocusRight;
    }

    /**
     * 设置上下
     */
    public void setTopAndBottomFocusLimitInRecyclerView(boolean allow) {
        // Sets loopUpInGrid and loopDownInGrid together, like calling the two single-edge setters
        // with the same value.
        VerticalGridViewLM layoutManager = this.gridLayoutManager;
        layoutManager.loopUpInGrid = allow;
        layoutManager.loopDownInGrid = allow;
    }

    /**
     * 设置左右
     */
    public void setLeftAndRightFocusLimitInRecyclerView(boolean allow) {
        // Sets loopLeftInGrid and loopRightInGrid together.
        VerticalGridViewLM layoutManager = this.gridLayoutManager;
        layoutManager.loopLeftInGrid = allow;
        layoutManager.loopRightInGrid = allow;
    }

    /**
     * 设置是否忽略最后一项
     */
    public void setIgnoreLastItem(boolean ignoreLastItem) {
        // Written directly into the layout manager's excludeLastItem flag.
        this.gridLayoutManager.excludeLastItem = ignoreLastItem;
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
        // Row 0 holds positions 0 to spanCount-1; with spanCount 4, position 3 gives true and
        // position 4 gives false.
        int position = gridLayoutManager.getPosition(focusView);
        AppContextHolder.log(TAG, "isOnFirstRow: " + "position: " + position);
        return position < gridLayoutManager.getSpanCount();
    }

    /** Same as {@link #isOnFirstRow(View)}. */
    public final boolean isFirstRow(View focusView) {
        return isOnFirstRow(focusView);
    }

    private static final String TAG = "EBoxVerticalGridView";
}
