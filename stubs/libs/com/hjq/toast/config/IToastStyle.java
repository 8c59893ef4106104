// Stand-in for the Toaster library (com.hjq.toast), which no registry here serves:
// only the members this app calls.
package com.hjq.toast.config;

import android.content.Context;
import android.view.View;

public interface IToastStyle<V extends View> {
    V createView(Context context);

    /** The widest the toast text may grow, in pixels; 0 leaves it unlimited. */
    default int getMaxWidth(Context context) {
        return 0;
    }
}
