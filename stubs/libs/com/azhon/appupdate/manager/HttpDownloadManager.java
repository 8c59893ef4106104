// Stand-in for the AppUpdate library (com.azhon.appupdate), which no registry here serves: only
// the members this app calls.
package com.azhon.appupdate.manager;

import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads one file over HTTP into downloadPath. */
public class HttpDownloadManager {
    public final String downloadPath;
    /** Set to stop a running download after the current chunk. */
    public volatile boolean cancelled;

    public HttpDownloadManager(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    /**
     * Blocks until the file is written, the download is cancelled or it fails, and reports each
     * step to the listener on the calling thread.
     */
    public void download(String apkUrl, String apkName, OnDownloadListener listener) {
        listener.onStart();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(apkUrl).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Accept-Encoding", "identity");
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("Http response code = " + code);
            }
            int max = connection.getContentLength();
            File dir = new File(downloadPath);
            dir.mkdirs();
            File apk = new File(dir, apkName);
            int progress = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                int read;
                while (!cancelled && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    progress += read;
                    listener.onDownloading(max, progress);
                }
            }
            if (cancelled) {
                listener.onCancel();
            } else {
                listener.onDone(apk);
            }
        } catch (IOException e) {
            listener.onError(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
