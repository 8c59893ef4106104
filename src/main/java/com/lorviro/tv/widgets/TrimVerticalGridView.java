/*
 * A vertical Leanback grid that lets an optional FocusDirectionListener decide what D-pad presses
 * do. It keeps its own copy of the column count for row arithmetic on Down presses, and it can
 * send Back to the first item. dispatchKeyEvent handles only ACTION_DOWN events. For an arrow
 * press it hands the direction and selected position to the listener and returns the listener's
 * answer, and any case it leaves goes on to the normal grid handling. The column count stays 0
 * until setNumColumns is called, and while it is 0 Down presses skip the row logic.
 */
package com.lorviro.tv.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.VerticalGridView;

import unnamed.FocusDirectionListener;
import unnamed.LoadMoreListener;

public class TrimVerticalGridView extends VerticalGridView {

    public TrimVerticalGridView(Context context) {
        this(context, null);
    }

    public TrimVerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Mirrors the value last passed to setNumColumns; the Down handling reads it instead of asking
     * the layout.
     */
    public int numColumns;

    public TrimVerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Read only on Back; while false, Back goes to the normal grid handling.
     */
    public boolean backToTopEnabled = false;

    public void setBackToTopEnable(boolean enable) {
        this.backToTopEnabled = enable;
    }

    @Override
    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
        super.setNumColumns(numColumns);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (focusDirectionListener != null) {
                        // The listener's answer is returned as is, so even a false answer skips
                        // the grid's own focus movement for this press.
                        return focusDirectionListener.onFocusDirection(View.FOCUS_LEFT, getSelectedPosition());
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (focusDirectionListener != null) {
                        return focusDirectionListener.onFocusDirection(View.FOCUS_RIGHT, getSelectedPosition());
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // With no adapter or no known column count, the press skips the listener and
                    // goes to the normal grid handling.
                    if (numColumns != 0 && getAdapter() != null) {
                        int selectedPosition = getSelectedPosition();
                        int totalItemCount = getAdapter().getItemCount();
                        // Example with 4 columns and 10 items: maxRowCount is 10/4+1 = 3.
                        int maxRowCount = numColumns == 1 ? totalItemCount : (totalItemCount / numColumns + 1);
                        // For more than one column, 1 % numColumns is 1, so any non-negative
                        // position gets selectedPosition / numColumns + 1; position 6 with 4
                        // columns gives 6/4+1 = 2, which equals maxRowCount - 1.
                        int currentRowIndex = numColumns != 1 && 1 % numColumns + selectedPosition != 0
                                ? selectedPosition / numColumns + 1 : selectedPosition / numColumns;
                        // Entered only when the last row is partly filled; with 8 items in 4
                        // columns the press goes to the listener further down instead.
                        if (totalItemCount + 1 >= numColumns && totalItemCount % numColumns != 0) {
                            // There is an item below when selectedPosition + 1 + numColumns stays
                            // within the count: position 5 with 4 columns and 10 items gives 10,
                            // so the listener gets the press.
                            if (currentRowIndex != maxRowCount - 1 || selectedPosition + 1 + numColumns <= totalItemCount) {
                                if (focusDirectionListener != null) {
                                    return focusDirectionListener.onFocusDirection(View.FOCUS_DOWN, selectedPosition);
                                }
                                // Without a listener the press leaves the switch and the grid
                                // moves focus itself.
                                break;
                            } else {
                                // Position 6 gives 11, past the 10 items, so the listener is told
                                // first and then the selection slides to the last item, index 9;
                                // without a listener the press counts as handled.
                                boolean directionFocused = true;
                                if (focusDirectionListener != null) {
                                    directionFocused = focusDirectionListener.onFocusDirection(View.FOCUS_DOWN, selectedPosition);
                                }
                                setSelectedPositionSmooth(totalItemCount - 1);
                                return directionFocused;
                            }
                        }
                        if (focusDirectionListener != null) {
                            return focusDirectionListener.onFocusDirection(View.FOCUS_DOWN, getSelectedPosition());
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (focusDirectionListener != null) {
                        return focusDirectionListener.onFocusDirection(View.FOCUS_UP, getSelectedPosition());
                    }
                    break;
                case KeyEvent.KEYCODE_BACK:
                    // Jumps only when an item past the first is selected and the option is on, and
                    // it jumps without smooth scrolling; otherwise Back reaches the normal
                    // handling.
                    if (getSelectedPosition() > 0 && backToTopEnabled) {
                        setSelectedPosition(0);
                        return true;
                    }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public FocusDirectionListener focusDirectionListener;

    public void setOnFocusDirectionListener(FocusDirectionListener focusDirectionListener) {
        this.focusDirectionListener = focusDirectionListener;
    }

    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
    }

    public void setDistance(int distance) {
    }
}
