/*
 * Linear layout that draws its focused child last, so it sits on top of its siblings, without
 * changing the children's order in the layout.
 */
package com.lorviro.trbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * LinearLayout wrapper
 */
public class TrBoxLinearLayout extends LinearLayout {

    public TrBoxLinearLayout(Context context) {
        this(context, null);
    }

    public TrBoxLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrBoxLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public final void bringChildToFront(View child) {
        // A child that belongs here only triggers a redraw; the default would move it to the end
        // of the child list and so change its place in the linear arrangement.
        int index = indexOfChild(child);
        if (index != -1) {
            postInvalidate();
        }
    }

    @Override
    public final int getChildDrawingOrder(int childCount, int i) {
        // The focused child's index takes the last drawing slot and the children after it shift
        // forward by one; with no focused child the order is unchanged.
        int focusTargetPosition = indexOfChild(getFocusedChild());

        if (focusTargetPosition == -1 || i < focusTargetPosition) {
            return i;
        }
        if (i >= focusTargetPosition && i != childCount - 1) {
            return i + 1;
        }
        return focusTargetPosition;
    }
}
