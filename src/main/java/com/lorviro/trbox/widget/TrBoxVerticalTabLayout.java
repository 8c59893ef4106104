/*
 * A FrameLayout that, once inflated, discards any children declared in XML and hosts a single
 * TabRecyclerView that fills it. One FocusChangeListener, created per instance with argument 3, is
 * added to the view tree observer on each attach and removed on each detach. The focused-tab query
 * reads from that inner list.
 */
package com.lorviro.trbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.FocusChangeListener;
import unnamed.OnTabSelectedListener;
import unnamed.TabLayoutAdapter;
import unnamed.TabRecyclerAdapter;
import unnamed.TabRecyclerView;

public class TrBoxVerticalTabLayout extends FrameLayout {
    public TabRecyclerView tabRecyclerView;

    public final FocusChangeListener focusChangeListener = new FocusChangeListener(this, 3);

    public TrBoxVerticalTabLayout(Context context) {
        this(context, null);
    }

    public TrBoxVerticalTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrBoxVerticalTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // tabRecyclerView exists only after this runs, so setTabLayoutAdapter and
        // getFocusedTabPosition depend on the layout having been inflated.
        removeAllViews();
        tabRecyclerView = new TabRecyclerView(this, getContext());
        // -1 is MATCH_PARENT for both width and height.
        FrameLayout.LayoutParams layoutParams = new LayoutParams(-1, -1);
        addView(tabRecyclerView, layoutParams);
    }

    /**
     * 添加 FocusChangeListener
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The same final listener instance is reused, so each attach must be paired with the
        // removal in onDetachedFromWindow.
        getViewTreeObserver().addOnGlobalFocusChangeListener(focusChangeListener);
    }

    /**
     * 移除 FocusChangeListener
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalFocusChangeListener(focusChangeListener);
    }

    /**
     * 找到View的父布局
     *
     * @param view 当前View
     */
    public final void findParentGroup(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null) {
                ViewGroup v = (ViewGroup) parent;
            }
        }
    }

    public void setTabLayoutAdapter(TabLayoutAdapter tabLayoutAdapter) {
        // Each call installs a new TabRecyclerAdapter, replacing the previous one.
        TabRecyclerAdapter tabAdapter = new TabRecyclerAdapter();

        tabRecyclerView.setAdapter(tabAdapter);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
    }

    public int getFocusedTabPosition() {
        View curFocusedView = tabRecyclerView.getFocusedChild();
        // getFocusedChild is the focused item view; when none is focused it is null, and
        // getChildAdapterPosition returns NO_POSITION (-1).
        return tabRecyclerView.getChildAdapterPosition(curFocusedView);
    }

    public int getSelectedTabPosition() {
        return 0;
    }

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

}
