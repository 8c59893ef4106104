// Stand-in for the AppUpdate library (com.azhon.appupdate), which no registry here serves: only
// the members this app calls.
package com.azhon.appupdate.manager;

import com.azhon.appupdate.listener.OnDownloadListener;

import java.util.ArrayList;
import java.util.List;

/** What DownloadService downloads, where to, and who hears about it. */
public class DownloadManager {
    private static DownloadManager instance;

    public String apkUrl = "";
    public String apkName = "";
    /** The folder the apk goes into; null means the app's external cache folder. */
    public String downloadPath;
    public HttpDownloadManager httpManager;
    public final List<OnDownloadListener> listeners = new ArrayList<>();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /** The same downloader as httpManager (callers use both names). */
    public HttpDownloadManager getDownloader() {
        return httpManager;
    }
}
