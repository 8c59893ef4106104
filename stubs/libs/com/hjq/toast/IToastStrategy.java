// Stand-in for the Toaster library (com.hjq.toast), which no registry here serves:
// only the members this app calls.
package com.hjq.toast;

import android.app.Application;

public interface IToastStrategy {
    void registerStrategy(Application application);

    void showToast(ToastParams params);

    void cancelToast();
}
