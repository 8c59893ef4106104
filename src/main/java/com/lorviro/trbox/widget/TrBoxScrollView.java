/*
 * A ScrollView whose scrolling can be switched off and which never scrolls on its own to bring a
 * focused child into view, because computeScrollDeltaToGetChildRectOnScreen returns 0. The
 * disableScroll flag gates every scrollTo and scrollBy, including those made by computeScroll
 * while it animates with its own decelerating Scroller. A FocusChangeListener is registered at
 * construction, removed and nulled on detach, and registered again on a later attach.
 */
package com.lorviro.trbox.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ScrollView;
import android.widget.Scroller;

import unnamed.FocusChangeListener;
import unnamed.ScrollInterceptor;

public class TrBoxScrollView extends ScrollView {

    public boolean disableScroll = false;

    public ScrollInterceptor scrollInterceptor;

    public FocusChangeListener focusChangeListener;

    public TrBoxScrollView(Context context) {
        this(context, null);
    }

    public TrBoxScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrBoxScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The scroller must exist before computeScroll first runs, which is why it is created in
        // the constructor.
        scroller = new Scroller(getContext(), new DecelerateInterpolator());

        setFocusable(false);
        focusChangeListener = new FocusChangeListener(this, 2);
        getViewTreeObserver().addOnGlobalFocusChangeListener(focusChangeListener);

        setSmoothScrollingEnabled(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On the first attach the listener from the constructor is already registered, so the null
        // check prevents adding it twice.
        if (focusChangeListener == null) {
            focusChangeListener = new FocusChangeListener(this, 2);
            getViewTreeObserver().addOnGlobalFocusChangeListener(focusChangeListener);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalFocusChangeListener(focusChangeListener);
        // Nulling it is the signal onAttachedToWindow uses to register a new listener on reattach.
        focusChangeListener = null;
    }

    /**
     * 是否禁止Scrollview滚动
     *
     * @param disableScroll true 禁止 ，false 开启
     */
    public void setDisableScroll(boolean disableScroll) {
        this.disableScroll = disableScroll;
    }

    /**
     * Returns the view's distance from the top of the visible area. The view must be a descendant,
     * because the loop walks parents until one is a TrBoxScrollView.
     */
    public final int getViewOffset(View view) {
        if (view == null) return 0;

        boolean foundTopParent = false;
        int totalOffset = 0;
        View currentView = view;

        while (!foundTopParent) {
            if (currentView.getParent() instanceof TrBoxScrollView) {
                foundTopParent = true;
            }
            // Example: a view at top 20 inside a layout at top 300 whose parent is this view gives
            // a total of 320.
            totalOffset += currentView.getTop();
            currentView = (View) currentView.getParent();
        }

        final Rect focusedRect = new Rect();
        // For a ScrollView the focused rect defaults to the drawing rect, whose top is scrollY;
        // with scrollY 100, the example gives 220.
        getFocusedRect(focusedRect);
        return totalOffset - focusedRect.top;
    }

    @Override
    public final int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Returning 0 disables the ScrollView's automatic scroll when focus moves to a child
        // outside the visible area.
        return 0;
    }

    @Override
    public final void scrollTo(int x, int y) {
        if (disableScroll) {
            return;
        }
        super.scrollTo(x, y);
    }

    @Override
    public final void scrollBy(int x, int y) {
        if (disableScroll) {
            return;
        }

        super.scrollBy(x, y);
    }

    public Scroller scroller = null;

    @Override
    public final void computeScroll() {
        // computeScrollOffset is false once the animation ends. Until then each frame jumps to the
        // current Y and invalidates to schedule the next frame, which still goes through the
        // disableScroll gate in scrollTo.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

    public void setScrollInterceptor(ScrollInterceptor scrollInterceptor) {
        this.scrollInterceptor = scrollInterceptor;
    }

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
