/*
 * A TrBoxRecyclerView laid out by a ScrollPageLM that the constructor creates and links back to
 * this view through pageListView. Adapters can only be set through setPagerAdapter, which passes a
 * PagerAdapter to the RecyclerView's own setAdapter; the overridden setAdapter always throws.
 */
package com.lorviro.trbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorviro.trbox.widget.layout_manager.ScrollPageLM;

import unnamed.OnPageScrollListener;
import unnamed.OnScrollToEndListener;
import unnamed.PagerAdapter;

public class TrBoxScrollPageListView extends TrBoxRecyclerView {

    public ScrollPageLM pageLayoutManager = null;

    public TrBoxScrollPageListView(Context context) {
        this(context, null);
    }

    public TrBoxScrollPageListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrBoxScrollPageListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getContext();
        pageLayoutManager = new ScrollPageLM(context, 0);
        // The back-reference lets the layout manager reach this list view.
        pageLayoutManager.pageListView = this;

        setLayoutManager(pageLayoutManager);
    }

    @Override
    public final void onChildAttachedToWindow(View child) {
        // Calling super keeps the pending first-item focus handling of TrBoxRecyclerView.
        super.onChildAttachedToWindow(child);

        // getAdapter() is dereferenced directly; children attach only after setPagerAdapter,
        // because their views come from the adapter.
        if (getAdapter().getItemCount() <= getPageCount()) {
            indexOfChild(child);
        }
    }

    public int getPageCount() {
        getAdapter();
        return 0;
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Every outside call is rejected; setPagerAdapter bypasses this override by calling
        // super.setAdapter.
        throw new IllegalArgumentException("setAdapter() is deprecated please call setPagerAdapter()");
    }

    public final void setPagerAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
    }

    public void setOnPageScrollListener(OnPageScrollListener onPageScrollListener) {
        pageLayoutManager.getClass();
    }

    public void setOnScrollToEndListener(OnScrollToEndListener onScrollToEndListener) {
    }

}
