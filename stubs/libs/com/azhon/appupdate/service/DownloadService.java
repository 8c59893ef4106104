// Stand-in for the AppUpdate library (com.azhon.appupdate), which no registry here serves: only
// the members this app calls.
package com.azhon.appupdate.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.azhon.appupdate.manager.HttpDownloadManager;

import java.io.File;
import java.util.ArrayList;

/**
 * Downloads DownloadManager.getInstance()'s apkUrl into its download path as apkName on a
 * background thread, and reports start, progress, done, cancel and error to the manager's
 * listeners on the main thread. It stops itself when the download ends.
 */
public class DownloadService extends Service {
    public DownloadManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        manager = DownloadManager.getInstance();
        if (manager.httpManager == null) {
            String path = manager.downloadPath;
            if (path == null) {
                File dir = getExternalCacheDir();
                if (dir == null) {
                    dir = getCacheDir();
                }
                path = dir.getPath();
            }
            manager.httpManager = new HttpDownloadManager(path);
        }
        final HttpDownloadManager downloader = manager.httpManager;
        final String apkUrl = manager.apkUrl;
        final String apkName = manager.apkName;
        downloader.cancelled = false;
        File old = new File(downloader.downloadPath, apkName);
        if (old.exists()) {
            old.delete();
        }
        new Thread(() -> downloader.download(apkUrl, apkName, new OnDownloadListener() {
            @Override
            public void onStart() {
                main.post(DownloadService.this::start);
            }

            @Override
            public void onDownloading(int max, int progress) {
                main.post(() -> b(max, progress));
            }

            @Override
            public void onDone(File apk) {
                main.post(() -> a(apk));
            }

            @Override
            public void onCancel() {
                main.post(DownloadService.this::cancel);
            }

            @Override
            public void onError(Throwable e) {
                main.post(() -> c(e));
            }
        }), "AppUpdate.DownloadService").start();
        return START_NOT_STICKY;
    }

    /** The download started. */
    public void start() {
        for (OnDownloadListener listener : new ArrayList<>(manager.listeners)) {
            listener.onStart();
        }
    }

    /** Progress: progress bytes of max (max is -1 when the server sends no length). */
    public void b(int max, int progress) {
        for (OnDownloadListener listener : new ArrayList<>(manager.listeners)) {
            listener.onDownloading(max, progress);
        }
    }

    /** The apk is complete. */
    public void a(File apk) {
        for (OnDownloadListener listener : new ArrayList<>(manager.listeners)) {
            listener.onDone(apk);
        }
        stopSelf();
    }

    public void cancel() {
        for (OnDownloadListener listener : new ArrayList<>(manager.listeners)) {
            listener.onCancel();
        }
        stopSelf();
    }

    /** The download failed. */
    public void c(Throwable e) {
        for (OnDownloadListener listener : new ArrayList<>(manager.listeners)) {
            listener.onError(e);
        }
        stopSelf();
    }
}
