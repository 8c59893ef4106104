// Stand-in for the RMonitor performance SDK (com.tencent.rmonitor), which no registry here serves:
// only the members this app calls; it monitors nothing.
package com.tencent.rmonitor.memory.leakdetect;

import android.app.Activity;

public final class ActivityLeakSolution {
    private ActivityLeakSolution() {
    }

    public static void fixInputMethodManagerLeak(Activity activity) {
    }

    public static void fixAudioManagerLeak(Activity activity) {
    }
}
