// Stand-in for the Toaster library (com.hjq.toast), which no registry here serves:
// only the members this app calls.
package com.hjq.toast;

import com.hjq.toast.config.IToastStyle;

public class ToastParams {
    /** 0 for a short toast, 1 for a long one (the values of android.widget.Toast). */
    public int duration;
    public IToastStyle<?> style;
    public CharSequence text;
}
