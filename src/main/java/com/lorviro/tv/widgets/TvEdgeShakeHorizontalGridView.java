/*
 * A horizontal Leanback grid that shakes the focused item when a Left or Right press has nowhere
 * to go inside the grid, so focus stays put. dispatchKeyEvent first offers each ACTION_DOWN arrow
 * press to an optional FocusDirectionListener, whose answer ends the handling. Otherwise the
 * normal grid gets the event, and only if it declines does moveFocusInDirection check for an edge
 * on Left and Right. focusSearch makes the same edge check when the framework searches for the
 * next view. Both paths load the shake animation from R.anim.host_shake on first use and keep it
 * in their own field.
 */
package com.lorviro.tv.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.leanback.widget.HorizontalGridView;

import com.lorviro.tv.R;

import unnamed.FocusDirectionListener;

public class TvEdgeShakeHorizontalGridView extends HorizontalGridView {

    public TvEdgeShakeHorizontalGridView(Context context) {
        this(context, null);
    }

    public TvEdgeShakeHorizontalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvEdgeShakeHorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Once a listener is set, every arrow press returns here, so the edge handling
                    // later in this method runs only when no listener is set.
                    if (focusDirectionListener != null) {
                        return focusDirectionListener.onFocusDirection(View.FOCUS_LEFT, getSelectedPosition());
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (focusDirectionListener != null) {
                        return focusDirectionListener.onFocusDirection(View.FOCUS_RIGHT, getSelectedPosition());
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (focusDirectionListener != null) {
                        return focusDirectionListener.onFocusDirection(View.FOCUS_DOWN, getSelectedPosition());
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (focusDirectionListener != null) {
                        return focusDirectionListener.onFocusDirection(View.FOCUS_UP, getSelectedPosition());
                    }
                    break;
            }
        }
        if (super.dispatchKeyEvent(event)) {
            return true;
        }
        // Reached only when the grid itself did not consume the event; Up, Down, other keys and
        // key-up events then return false.
        boolean handled = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    handled = moveFocusInDirection(View.FOCUS_LEFT);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    handled = moveFocusInDirection(View.FOCUS_RIGHT);
                    break;
            }
        }
        return handled;
    }

    @Override
    public final View focusSearch(View focused, int direction) {
        if (focused != null) {
            View view = FocusFinder.getInstance().findNextFocus(this, focused, direction);
            // FocusFinder is rooted at this grid, so a null result means no candidate inside it;
            // the shake happens only while the grid is not scrolling, and returning null keeps
            // focus on the current view.
            if ((direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) && view == null
                    && getScrollState() == SCROLL_STATE_IDLE) {
                if (searchShakeAnimation == null) {
                    searchShakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.host_shake);
                }
                // Clearing first restarts the shake when it is already running.
                focused.clearAnimation();
                focused.startAnimation(searchShakeAnimation);
                return null;
            }
        }
        return super.focusSearch(focused, direction);
    }

    public Animation searchShakeAnimation;

    public FocusDirectionListener focusDirectionListener;

    public void setOnFocusDirectionListener(FocusDirectionListener focusDirectionListener) {
        this.focusDirectionListener = focusDirectionListener;
    }

    public final boolean moveFocusInDirection(int direction) {
        // 获取当前获焦item
        View focusedItem = findFocus();
        // 判断当前item是否在当前列表中
        if (focusedItem != null && focusedItem != this) {
            // Walks up the parents until it meets this grid; if it runs out of ViewGroup parents
            // first, the focused view lies outside the grid and is treated as absent.
            ViewParent viewParent = focusedItem.getParent();
            while (viewParent instanceof ViewGroup) {
                if (viewParent == this) {
                    break;
                }
                viewParent = viewParent.getParent();
            }
            if (!(viewParent instanceof ViewGroup)) {
                focusedItem = null;
            }
        } else {
            focusedItem = null;
        }

        View nextFocus = FocusFinder.getInstance().findNextFocus(this, focusedItem, direction);
        // Finding no other view that way means an edge, so the press is consumed, and the item
        // shakes only if one is focused and the grid is idle. When a different view is found, the
        // method returns false without moving focus, and dispatchKeyEvent then returns false too.
        if ((nextFocus == null || nextFocus == focusedItem) && (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT)) {
            if (focusedItem != null && getScrollState() == SCROLL_STATE_IDLE) {
                if (edgeShakeAnimation == null) {
                    edgeShakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.host_shake);
                }
                focusedItem.clearAnimation();
                focusedItem.startAnimation(edgeShakeAnimation);
            }
            return true;
        }
        return false;
    }

    public Animation edgeShakeAnimation;
}
