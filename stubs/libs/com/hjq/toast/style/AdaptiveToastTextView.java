// Stand-in for the Toaster library (com.hjq.toast), which no registry here serves:
// only the members this app calls.
package com.hjq.toast.style;

import android.content.Context;
import android.widget.TextView;

/** A toast text view with a minimum width and fixed horizontal and vertical padding, in pixels. */
public class AdaptiveToastTextView extends TextView {
    public AdaptiveToastTextView(Context context, int minWidth, int horizontalPadding, int verticalPadding) {
        super(context);
        setMinWidth(minWidth);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }
}
