// Stand-in for the AppUpdate library (com.azhon.appupdate), which no registry here serves: only
// the members this app calls.
package com.azhon.appupdate.listener;

import java.io.File;

/** Hears how an apk download goes; called on the main thread. */
public interface OnDownloadListener {
    void onStart();

    void onDownloading(int max, int progress);

    void onDone(File apk);

    void onCancel();

    void onError(Throwable e);
}
