// Stand-in for the RMonitor performance SDK (com.tencent.rmonitor), which no registry here serves:
// only the members this app calls; it monitors nothing.
package com.tencent.rmonitor.base.thread.trace;

public final class QuickJavaThreadTrace {
    /** Whether the native trace library is loaded: never on the JVM. */
    public static boolean isLoaded = false;

    private QuickJavaThreadTrace() {
    }
}
