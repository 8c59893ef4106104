/*
 * Runnable that uploads a crash file report. It first fires event 830 on the manager's callback
 * when one exists. It then builds the upload URL from a fixed base, the uploader's second field
 * and a query string made from the request. Finally it hands everything to
 * SwitchableHolder.sendFileReport with an UploadResultListener, which gets this task, the start
 * time and the manager so it can handle the result. Any throwable is logged rather than thrown.
 */
package unnamed;

import android.content.Context;

import com.tencent.bugly.crashreport.crash.CrashDetailBean;

public final class UploadFileTask implements Runnable {
    public final ReportData request;
    public final SwitchableHolder uploader;
    public final CrashDetailBean crashDetail;
    public final Context context;
    public final boolean retry;

    public UploadFileTask(SwitchableHolder uploadHandler, ReportData fileRequest,
                          CrashDetailBean crashDetail, boolean isRetry, Context context) {
        this.uploader = uploadHandler;
        this.request = fileRequest;
        this.crashDetail = crashDetail;
        this.retry = isRetry;
        this.context = context;
    }

    @Override
    public final void run() {
        ReportData request = this.request;
        try {
            CrashReportManager manager = CrashReportManager.getInstance();
            // getInstance may return null, and in that case only the event notification is
            // skipped.
            if (manager != null) {
                CrashCallback callback = manager.callback;
                if (callback != null) {
                    callback.onEvent(830);
                }
            }

            long startTime = System.currentTimeMillis();

            String baseUrl = "https://pro.bugly.qq.com/v1/";
            String pathTemplate = "upload-file";
            String secondFragment = (String) this.uploader.second;
            String url = baseUrl + secondFragment + '/' + pathTemplate;

            String queryString = SwitchableHolder.buildQueryString(request);
            String uploadUrl = url + queryString;

            SwitchableHolder.sendFileReport(request, uploadUrl,
                    new UploadResultListener(this, startTime, manager));

        } catch (Throwable throwable) {
            ReportUtils.logThrowable(3, throwable);
        }
    }
}
