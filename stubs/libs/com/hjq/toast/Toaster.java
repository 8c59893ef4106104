// Stand-in for the Toaster library (com.hjq.toast), which no registry here serves:
// only the members this app calls.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/** Shows toasts through the current strategy, always on the main thread. */
public final class Toaster {
    private static Application application;
    private static IToastStrategy strategy;

    private Toaster() {
    }

    public static void init(Application app) {
        application = app;
        if (strategy == null) {
            strategy = new ToastStrategy();
        }
        strategy.registerStrategy(app);
    }

    public static void setStrategy(IToastStrategy newStrategy) {
        strategy = newStrategy;
        if (application != null) {
            newStrategy.registerStrategy(application);
        }
    }

    public static void show(ToastParams params) {
        final IToastStrategy current = strategy;
        if (current == null || params == null || params.text == null) {
            return;
        }
        onMain(() -> current.showToast(params));
    }

    public static void cancel() {
        final IToastStrategy current = strategy;
        if (current == null) {
            return;
        }
        onMain(current::cancelToast);
    }

    private static void onMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            new Handler(Looper.getMainLooper()).post(action);
        }
    }
}
