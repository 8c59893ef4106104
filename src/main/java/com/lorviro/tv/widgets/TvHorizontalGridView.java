/*
 * A horizontal Leanback grid that lets an optional FocusDirectionListener take over arrow presses.
 * On each ACTION_DOWN arrow press it passes the direction and the selected position to the
 * listener and returns the listener's answer as the handled flag. The grid's own focus movement
 * for that press is therefore skipped even when the listener returns false. Without a listener,
 * and for key-up events and other keys, the normal grid handling runs.
 */
package com.lorviro.tv.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.HorizontalGridView;

import unnamed.FocusDirectionListener;

public class TvHorizontalGridView extends HorizontalGridView {

    public TvHorizontalGridView(Context context) {
        this(context, null);
    }

    public TvHorizontalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvHorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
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
        return super.dispatchKeyEvent(event);
    }

    /**
     * Null until setOnFocusDirectionListener is called; setting it back to null restores the
     * normal handling of arrow keys.
     */
    public FocusDirectionListener focusDirectionListener;

    public void setOnFocusDirectionListener(FocusDirectionListener focusDirectionListener) {
        this.focusDirectionListener = focusDirectionListener;
    }
}
