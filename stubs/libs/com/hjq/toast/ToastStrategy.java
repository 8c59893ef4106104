// Stand-in for the Toaster library (com.hjq.toast), which no registry here serves:
// only the members this app calls.
package com.hjq.toast;

import android.app.Application;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows a real android.widget.Toast. The immediate type cancels the toast on screen first; the
 * queue type leaves it, so the system shows the new one after it.
 */
public class ToastStrategy implements IToastStrategy {
    public static final int SHOW_STRATEGY_TYPE_IMMEDIATELY = 0;
    public static final int SHOW_STRATEGY_TYPE_QUEUE = 1;

    private final int type;
    private Application application;
    private Toast current;

    public ToastStrategy() {
        this(SHOW_STRATEGY_TYPE_IMMEDIATELY);
    }

    public ToastStrategy(int type) {
        this.type = type;
    }

    @Override
    public void registerStrategy(Application application) {
        this.application = application;
    }

    @Override
    public void showToast(ToastParams params) {
        if (application == null) {
            return;
        }
        if (type == SHOW_STRATEGY_TYPE_IMMEDIATELY) {
            cancelToast();
        }
        int duration = params.duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast toast;
        if (params.style != null) {
            View view = params.style.createView(application);
            View message = view.findViewById(android.R.id.message);
            TextView textView = message instanceof TextView ? (TextView) message
                    : view instanceof TextView ? (TextView) view : null;
            if (textView != null) {
                int maxWidth = params.style.getMaxWidth(application);
                if (maxWidth > 0) {
                    textView.setMaxWidth(maxWidth);
                }
                textView.setText(params.text);
            }
            toast = new Toast(application);
            toast.setView(view);
            toast.setDuration(duration);
        } else {
            toast = Toast.makeText(application, params.text, duration);
        }
        current = toast;
        toast.show();
    }

    @Override
    public void cancelToast() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }
}
