/*
 * Ids moved out of PeriodicTaskRunner: 0 to 3 (the monitoring SDK's start-up, report loop,
 * component warm-up and emoji preload) and the one-time memory quantile report that any other id
 * ran. They need StartupTask, ReportDispatcher, ReportTask, ComponentWarmup, TraceConfig,
 * EmojiCompatHolder, MemoryQuantileGate, MemoryQuantileConfig, MemoryQuantileRecord, BuglyConfig,
 * ReportEvent, UploadPolicy, QuantileUploadCallback and ErrorReporter, which exist nowhere here;
 * the app runs only id 7 (AppLaunchMonitorInstaller). Kept out of the build (see the README).
 */
package unnamed

import android.os.Trace
import android.text.TextUtils

/**
 * A Runnable whose taskId, fixed at construction, picks one of several start-up jobs, so each
 * instance only ever runs one branch.
 */
class PeriodicTaskRunner(val taskId: Int) : Runnable {

    override fun run() {
        when (taskId) {
            0 -> StartupTask.perform()

            // Blocks on the report queue and handles queued tasks forever.
            1 -> while (true) {
                // take blocks until a task is queued, so the thread running this branch is given
                // over to the loop and never returns.
                val reportTask = ReportDispatcher.taskQueue.take() as ReportTask
                // A failure in one task is logged and the loop moves on to the next, so one bad
                // report does not stop the queue.
                try {
                    reportTask.runnable?.run()
                    // The task's runnable runs before its event is sent, and either part may be
                    // absent.
                    if (reportTask.event != null) {
                        ReportDispatcher.send(reportTask.event, reportTask.callback)
                    }
                } catch (th: Throwable) {
                    RMonitorLogger.instance.logThrowable(
                        "RMonitor_report",
                        th
                    )
                }
            }

            2 -> ComponentWarmup.warmUp()

            3 -> {
                try {
                    val trace = TraceConfig.apiLevel
                    // The trace section marks the emoji load as a named span in a system trace.
                    // The finally block ends it even if loading throws, so begin and end stay
                    // paired.
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run")
                    // Loading happens only once an instance has been set up.
                    if (EmojiCompatHolder.instance != null) {
                        EmojiCompatHolder.get().load()
                    }
                } finally {
                    val trace2 = TraceConfig.apiLevel
                    Trace.endSection()
                }
            }
            else -> {
                // Double-checked creation: the unlocked check skips the lock once the gate exists,
                // and the second check inside the lock stops two threads from each creating one.
                if (MemoryQuantileGate.instance == null) {
                    synchronized(
                        MemoryQuantileGate::class.java
                    ) {
                        if (MemoryQuantileGate.instance == null) {
                            MemoryQuantileGate.instance = MemoryQuantileGate().apply {
                                started = false
                            }
                        }
                    }
                }
                val instance = MemoryQuantileGate.instance
                // The started flag is set before any work, so the report runs at most once per
                // gate instance, even if this attempt fails.
                if (!instance.started) {
                    instance.started = true
                    MemoryQuantileConfig.getInstance()
                    val prefs2 = MemoryQuantileConfig.preferences
                    // A report is built only when preferences exist and hold the pending flag as
                    // true; otherwise nothing is sent.
                    if (prefs2 != null && prefs2.getBoolean(MemoryQuantileConfig.pendingReportKey, false)) {
                        try {
                            val config = MemoryQuantileConfig.getInstance()
                            val record = MemoryQuantileRecord(config.quantileData)
                            val attributes = MemoryQuantileGate.buildAttributes(record)
                            // Null attributes mean there is nothing to report, so the raw data
                            // goes to onEmptyResult instead.
                            if (attributes != null) {
                                val app = BuglyConfig.app
                                val store = BuglyConfig.store
                                val params2 = CoroutineLauncher.createReportParams(
                                    app,
                                    "metric",
                                    "memory_quantile",
                                    store
                                )
                                // Launch ids are added only when non-empty, so the report omits
                                // blank keys.
                                if (!TextUtils.isEmpty(record.processLaunchId)) {
                                    params2.put("process_launch_id", record.processLaunchId)
                                }
                                if (!TextUtils.isEmpty(record.launchId)) {
                                    params2.put("launch_id", record.launchId)
                                }
                                params2.put("Attributes", attributes)
                                val reportEvent = ReportEvent(
                                    store.appId,
                                    "QUANTILE_EVENT",
                                    params2
                                ).apply {
                                    uploadConfig.uploadPolicy = UploadPolicy.UPLOAD_ANY
                                }
                                ReportDispatcher.instance.enqueue(
                                    reportEvent,
                                    QuantileUploadCallback()
                                )
                            } else {
                                MemoryQuantileGate.onEmptyResult(record.rawData)
                            }
                        } catch (th2: Throwable) {
                            // A failure while building the report is both logged and reported as
                            // json_parser_error, and the pending flag is still cleared below.
                            RMonitorLogger.instance.logThrowable(
                                "RMonitor_MemoryQuantile",
                                th2
                            )
                            ErrorReporter.report(
                                "json_parser_error",
                                th2.toString()
                            )
                        }
                        // The pending flag is cleared whether or not the report succeeded, so a
                        // failing record is not retried on every start. commit writes it
                        // synchronously.
                        MemoryQuantileConfig.getInstance()
                        if (MemoryQuantileConfig.preferences != null) {
                            val editor = (MemoryQuantileConfig.editor)
                            if (editor != null) {
                                editor.putBoolean(MemoryQuantileConfig.pendingReportKey, false)
                                (MemoryQuantileConfig.editor).commit()
                            }
                        }
                    }
                }
            }
        }
    }
}
