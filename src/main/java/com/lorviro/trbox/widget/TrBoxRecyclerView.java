/*
 * A RecyclerView for key-driven focus in which only the items take focus, the focused item is
 * drawn on top of its neighbours, and repeated key-down events during a long press can be
 * throttled. Focus state carries across calls. requestFirstChildFocus sets focusPending, and
 * onChildAttachedToWindow clears it once position 0 attaches. onDetachedFromWindow stores the
 * focused child in rvPreFocusedChild for requestRvPreFocusedChildFocus to restore, and
 * onViewRemoved drops that reference. A FocusChangeListener is added to the view tree observer on
 * attach and removed on detach. The scroll, first-visible and visible-range helpers act only when
 * the layout manager is a LinearLayoutManager.
 */
package com.lorviro.trbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.FocusChangeListener;

public class TrBoxRecyclerView extends RecyclerView {
    /**
     * When true, dispatchKeyEvent lets through at most one long-press key-down per 200 ms; toggled
     * by setLimitLongPressKeySpeed.
     */
    public boolean limitLongPressKeySpeed = false;
    /**
     * Long-press state for dispatchKeyEvent; it is set by the first key-down that reports
     * isLongPress and cleared on ACTION_UP.
     */
    public boolean longPressing = false;
    /**
     * Time in milliseconds of the last long-press key-down that was passed on; the 200 ms gap is
     * measured from it.
     */
    public long keyDownTime = 0;
    public FocusChangeListener focusChangeListener;
    public View rvPreFocusedChild = null; // 记录RecyclerView上次的焦点.

    public TrBoxRecyclerView(Context context) {
        this(context, null);
    }

    public TrBoxRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrBoxRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With FOCUS_AFTER_DESCENDANTS and setFocusable(false), focus requests land on the item
        // views rather than on the list itself.
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        setFocusable(false); // 禁止单独获取焦点，让子控件获取焦点
        setChildrenDrawingOrderEnabled(true); // 开启此选项后 getChildDrawingOrder 才会生效

        // Skips this group's own onDraw; children are still drawn, in the order given by
        // getChildDrawingOrder.
        setWillNotDraw(true);

        // 关闭条目变更动画
        ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
    }

    public final void scrollToAbsoluteTop() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) return;

        if (layoutManager instanceof LinearLayoutManager) {
            // An offset as large as the screen places item 0 far past the start edge, and the
            // layout pass then closes the gap so the list rests at its very beginning.
            int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;

            // Stops any fling in progress so it cannot move the list again after the jump.
            stopScroll();

            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, screenHeight);

            AppContextHolder.log(TAG, "scrollToAbsoluteTop:--> ");
        }
    }

    public final void scrollToAbsoluteLeft() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) return;
        if (layoutManager instanceof LinearLayoutManager) {
            // Same approach as scrollToAbsoluteTop, using the screen width for a horizontal list.
            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;

            stopScroll();

            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, screenWidth);

            AppContextHolder.log(TAG, "scrollToAbsoluteTop:--> ");

        }
    }

    public final boolean requestFocusOnFirstVisibleChild() {
        LayoutManager layoutManager = getLayoutManager();

        if (layoutManager == null) return false;
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) layoutManager);
            // This returns NO_POSITION (-1) when no item is fully visible; findViewByPosition then
            // yields null and the method returns false.
            int firstVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();

            View view = linearLayoutManager.findViewByPosition(firstVisibleItemPosition);

            return view != null && view.requestFocus();
        }
        return false;
    }

    /**
     * If the item at position 0 is not attached yet, focusPending is set and
     * onChildAttachedToWindow gives it focus once it attaches.
     */
    public final void requestFirstChildFocus() {
        LayoutManager layoutManager = getLayoutManager();
        // The layout manager is dereferenced without a check, so this must only be called after
        // setLayoutManager.
        View childView = layoutManager.findViewByPosition(0);
        if (childView != null) childView.requestFocus();
        else focusPending = true;
    }

    /**
     * Set by requestFirstChildFocus while item 0 has no view; cleared only when item 0 attaches,
     * so other children attaching in between leave it pending.
     */
    public boolean focusPending = false;

    @Override
    public void onChildAttachedToWindow(View child) {
        // 第一个条目尚未附加时，待其附加后再请求焦点
        if (focusPending) {
            // Only the child at adapter position 0 satisfies a pending request.
            if (child != null && getLayoutManager() != null && getLayoutManager().getPosition(child) == 0) {
                child.requestFocus();
                focusPending = false;
                AppContextHolder.log(TAG, "onChildAttachedToWindow:--> child: " + getLayoutManager().getPosition(child));
            }
        }
    }

    /**
     * Leaves the child list order unchanged and only requests layout and redraw; the focused child
     * is raised visually by getChildDrawingOrder instead.
     */
    @Override // ViewGroup
    public final void bringChildToFront(View child) {
        if (indexOfChild(child) >= 0) {
            Log.d(TAG, "bringChildToFront: ");
            // 刷新view
            requestLayout();
            // 重绘
            invalidate();
        }
    }

    @Override // View
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (limitLongPressKeySpeed) {
            final int action = event.getAction();
            if (action == KeyEvent.ACTION_DOWN) {
                if (!longPressing) {
                    // isLongPress is true for the repeated key-downs after the long-press timeout.
                    // The first such event records the time here and is then consumed below,
                    // because its gap is 0.
                    longPressing = event.isLongPress();
                    keyDownTime = System.currentTimeMillis();
                }
                // 防抖
                if (longPressing) {
                    // Example: the first long-press down at t=1000 sets keyDownTime=1000 and is
                    // consumed. A repeat at 1050 (gap 50) is also consumed. A repeat at 1250 (gap
                    // 250) resets keyDownTime to 1250 and is dispatched.
                    long diffTime = System.currentTimeMillis() - keyDownTime;
                    AppContextHolder.log(TAG, "dispatchKeyEvent: diffTime: " + diffTime);
                    if (diffTime < 200) { // 自行设定
                        AppContextHolder.log(TAG, "dispatchKeyEvent: 自消费: " + diffTime);
                        return true;
                    } else {
                        keyDownTime = System.currentTimeMillis();
                    }
                }
            } else if (action == KeyEvent.ACTION_UP) {
                // Releasing the key ends the long press, so the next press starts over with a
                // fresh first event.
                longPressing = false;
            }
            if (!super.dispatchKeyEvent(event)) {
                return false;
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new listener is created on each attach and released in onDetachedFromWindow, so attach
        // and detach stay paired.
        focusChangeListener = new FocusChangeListener(this, 1);
        getViewTreeObserver().addOnGlobalFocusChangeListener(focusChangeListener);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Remembers the focused item before detaching; the previous value is kept if nothing is
        // focused now.
        if (getFocusedChild() != null) rvPreFocusedChild = getFocusedChild();

        if (focusChangeListener != null) {
            getViewTreeObserver().removeOnGlobalFocusChangeListener(focusChangeListener);
            focusChangeListener = null;
        }

        AppContextHolder.log(TAG, "onDetachedFromWindow: ");
    }

    public final boolean requestRvPreFocusedChildFocus() {
        boolean requestFocus = false;
        AppContextHolder.log(TAG, "requestRvPreFocusedChildFocus: " + (rvPreFocusedChild == null));
        // A stored view that no longer has a parent is not asked to take focus.
        if (rvPreFocusedChild != null && rvPreFocusedChild.getParent() != null) {
            requestFocus = rvPreFocusedChild.requestFocus();
            AppContextHolder.log(TAG, "requestRvPreFocusedChildFocus: request: " + rvPreFocusedChild
                    .getParent() + " , requestFocus：" + requestFocus);
        }
        return requestFocus;
    }

    @Override
    public final void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // 当rvPreFocusedChild被移除后，对其进行清空，避免View内存泄露
        if (child == rvPreFocusedChild) rvPreFocusedChild = null;
    }

    /**
     * 控制 以指定焦点移动速度进行焦点移动
     */
    public void setLimitLongPressKeySpeed(boolean limitLongPressKeySpeed) {
        this.limitLongPressKeySpeed = limitLongPressKeySpeed;
    }

    @Override
    public final int getChildDrawingOrder(int childCount, int i) {
        int focusedIndex;
        // indexOfChild(null) is -1, so with no focused child every index maps to itself.
        if ((focusedIndex = indexOfChild(getFocusedChild())) == -1) {
            return i;
        }

        StringBuilder builder = new StringBuilder();

        // If the current iteration has not yet reached the position of the currently focused
        // item, draw items at their normal drawing order i.e. current position.
        if (i < focusedIndex) {
            builder.append("getChildDrawingOrder: ").append("B: ").append(i);
            return i;
        }

        // If the current iteration has reached the position of the currently focused item,
        // skip drawing the item as part of the normal draw order and draw at the (n-1)th index
        // later.
        if (i >= focusedIndex && i != childCount - 1) {
            builder.append("getChildDrawingOrder: ").append("C: ").append((i + 1));
            return i + 1;
        }

        // Draw the currently focused item at the (n-1)th index, allowing overlap for this
        // particular item.
        builder.append("getChildDrawingOrder: ").append("最后执行: ").append(focusedIndex);
        return focusedIndex;
    }

    /**
     * Returns the layout manager's position for the focused item, or -1 when no child has focus or
     * there is no layout manager.
     */
    public int getCurrentFocusedItemPosition() {
        View view = getFocusedChild();
        if (view != null && getLayoutManager() != null) {
            return getLayoutManager().getPosition(view);
        }
        return -1;
    }

    public List<Integer> getVisibleRange() {
        if (getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();

            int topVisibleIndex = layoutManager.findFirstVisibleItemPosition();
            // findFirstVisibleItemPosition is -1 when nothing is laid out, which gives an empty
            // list.
            if (topVisibleIndex < 0) {
                return Collections.emptyList();
            }
            int bottomVisibleIndex = layoutManager.findLastVisibleItemPosition();
            List<Integer> visibleRange = new ArrayList<>(bottomVisibleIndex);
            // The range is inclusive and counts partly visible items; for example, first 3 and
            // last 6 give [3, 4, 5, 6].
            for (int i = topVisibleIndex; i <= bottomVisibleIndex; i++) {
                visibleRange.add(i);
            }
            return visibleRange;
        }
        return Collections.emptyList();
    }

    /** Same as {@link #requestRvPreFocusedChildFocus()}. */
    public final boolean restorePreFocusedChild() {
        return requestRvPreFocusedChildFocus();
    }

    /** Same as {@link #requestFirstChildFocus()}. */
    public final void focusFirstChild() {
        requestFirstChildFocus();
    }

    /** Same as {@link #requestFirstChildFocus()}. */
    public final void focusFirstItem() {
        requestFirstChildFocus();
    }

    public View getRvPreFocusedChild() {
        return rvPreFocusedChild;
    }

    private static final String TAG = "EBoxRecyclerView";
}
