/*
 * Runs one of many background jobs chosen by the integer type, casting the untyped target to
 * whatever that job needs, so the creator must pair each type code with a target of the matching
 * class. A wrong pairing throws ClassCastException when run reaches that branch. Several jobs post
 * themselves again: the native check every six hours, the cache report loop every two hours, and
 * the statistics upload every ten minutes. Leak analysis posts itself again after 30 seconds while
 * its queue is not ready. The two private helpers back the log-flush and plugin-launch types, and
 * launching plugins also starts the report dispatcher once.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.os.Debug
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import androidx.viewpager.widget.ViewPager
import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 监控运行的任务
 */
class MonitorTaskRunnable(val type: Int, var target: Any?) : Runnable {

    /**
     * With no arguments the job is leak analysis with a null target, so target must be set to a
     * LeakConfig before run; only a missing or empty pending queue returns before that cast.
     */
    constructor() : this(TYPE_LEAK_ANALYZE, null)
    /**
     * Wraps an editor so its commit runs on whatever thread runs this runnable; a failing commit
     * is logged, not thrown.
     */
    constructor(editor: SharedPreferences.Editor) : this(TYPE_COMMIT_SHARED_PREFERENCES, editor)

    /**
     * Type codes that run switches on; any value outside 0 to 19 falls to the else branch, which
     * treats target as a BatchRunner.
     */
    companion object {
        const val TYPE_PAGER_TASK = 0
        const val TYPE_SCROLLABLE_TASK = 1
        const val TYPE_CRASH_FREQUENT = 2
        const val TYPE_UNITY_CHECK = 3
        const val TYPE_NATIVE_CHECK = 4
        const val TYPE_NATIVE_NEW = 5
        const val TYPE_LAUNCH = 6
        const val TYPE_WRAP_INIT = 7
        const val TYPE_UPDATE_WHITE_LIST = 8
        const val TYPE_REPORT_CACHE_DATA = 9
        const val TYPE_REPORT_CACHE_DATA_LOOP = 10
        const val TYPE_FLUSH_LOG = 11
        const val TYPE_COMMIT_SHARED_PREFERENCES = 12
        const val TYPE_ACTIVITY_DESTROY = 13
        const val TYPE_STATUS_CHANGE = 14
        const val TYPE_CHECK_EVENT_LIST = 15
        const val TYPE_LEAK_ANALYZE = 16
        const val TYPE_APP_METRIC = 17
        const val TYPE_SLA_LAUNCH = 18
        const val TYPE_STATISTIC_UPLOAD = 19
    }

    override fun run() {
        when (type) {
            // Target must be a PagerTask, which is moved to state 0.
            TYPE_PAGER_TASK -> {
                (target as PagerTask).applyState(0)
            }
            TYPE_SCROLLABLE_TASK -> {
                (target as ViewPager).apply {
                    // The pager is set back to the idle scroll state before populate recomputes
                    // its pages.
                    setScrollState(ViewPager.SCROLL_STATE_IDLE)
                    populate()
                }
            }
            TYPE_CRASH_FREQUENT -> {
                var retVal = false
                // The list is read, pruned and saved while holding the store's monitor, so two
                // such jobs on the same store cannot interleave.
                val store = target as CrashRecordStore
                synchronized(store) {
                    try {
                        val recordList = store.loadRecords()
                        // A null list skips pruning, and retVal stays false, as it also does when
                        // the catch runs.
                        if (recordList != null) {
                            System.currentTimeMillis()
                            val delList = ArrayList<Long>()
                            val toDelItem = ArrayList<Any?>()
                            val iterator = recordList.iterator()
                            if (iterator.hasNext()) {
                                // any stored entry ends up in the catch below
                                if (iterator.next() != null) {
                                    throw ClassCastException()
                                }
                                throw NullPointerException()
                            }
                            Collections.sort(delList)
                            // For an empty record list nothing is collected, so this path saves
                            // the list unchanged and retVal stays false.
                            if (delList.size < 2) {
                                recordList.removeAll(toDelItem)
                                store.saveRecords(recordList)
                            } else {
                                if (delList.size > 0) {
                                    if (delList[delList.size - 1] != null) {
                                        throw ClassCastException()
                                    }
                                    throw NullPointerException()
                                }
                                retVal = true
                            }
                        }
                    } catch (e: Exception) {
                        AppUtils2.log(3, "isFrequentCrash failed")
                    }
                }
                // Runs after the lock is released and after any caught failure, storing the
                // negation of retVal under "0_" plus the process key; commit writes synchronously
                // on this thread.
                store.prefs.edit().putBoolean("0_" + store.processKey, !retVal).commit()
            }
            TYPE_UNITY_CHECK -> {
                // The host's own target must be the notifier; if that cast fails, the outer catch
                // logs that there is no game agent.
                val host = target as DelegateHost
                AppUtils2.log(1, "[ExtraCrashManager] Trying to notify Bugly agents.")
                try {
                    (host.target as BuglyAgentNotifier).javaClass
                    try {
                        // Reflection sets a static field through a null receiver; any failure here
                        // is swallowed, so the notified message is still logged.
                        val sdkPackageField = SdkGlobals::class.java.getDeclaredField("sdkPackageName")
                        sdkPackageField.isAccessible = true
                        sdkPackageField.set(null, "com.tencent.bugly")
                    } catch (e: Exception) {
                    }
                    AppUtils2.log(1, "[ExtraCrashManager] Bugly game agent has been notified.")
                } catch (e: Throwable) {
                    AppUtils2.log(0, "[ExtraCrashManager] no game agent")
                }
            }
            TYPE_NATIVE_CHECK -> {
                // Whatever the checks below decide, this job posts a new copy of itself 6 × 60 ×
                // 60 × 1000 = 21,600,000 ms later, so it repeats every six hours even while
                // disabled.
                val watcher = target as LaunchChecker
                if (watcher.enabled) {
                    if (watcher.started) {
                        val components = watcher.components
                        if (FileHelper.getFile(
                                        components.config.path
                                )
                                        .exists()
                        ) {
                            // Only when the watcher is enabled, started and the config file exists
                            // is a consuming request with argument 20 posted to the dispatcher's
                            // own handler.
                            val dispatcher = components.dispatcher
                            dispatcher.handler.post(
                                    DispatchTask(
                                            dispatcher,
                                            RequestType.RequestConsuming,
                                            20
                                    )
                            )
                        }
                    }
                }
                watcher.handler.postDelayed(
                        MonitorTaskRunnable(TYPE_NATIVE_CHECK, watcher),
                        6 * 60 * 60 * 1000L
                )
            }
            TYPE_NATIVE_NEW -> {
                val record = target as NativeCrashState
                // The stage is forwarded only if a crash handler instance exists; pending is
                // cleared in either case.
                val handler = NativeCrashHandler.getInstance()
                handler?.setStage(record.stage)
                record.pending = false
            }
            TYPE_LAUNCH -> {
                launchPlugins()
            }
            TYPE_WRAP_INIT -> {
                (target as PluginConfig).handleEvent(1)
            }
            TYPE_UPDATE_WHITE_LIST -> {
                // Applies update code 2 to the target manager through the static helper.
                PluginManager.update(target as PluginManager, 2)
            }
            TYPE_REPORT_CACHE_DATA -> {
                (target as ReportCacheTask).report()
            }
            TYPE_REPORT_CACHE_DATA_LOOP -> {
                RMonitorLogger.instance.d(
                        "RMonitor_report_ReportCacheImpl", "report cache data"
                )
                // A fresh ReportCacheTask does the reporting; target only supplies the runnable
                // that is scheduled again 7,200,000 ms later.
                ReportCacheTask().run()
                // 每2小时上报缓存记录
                ReportDispatcher.schedule(
                        (target as DelegateHost).target as MonitorTaskRunnable, 2 * 60 * 60 * 1000L
                )
            }
            TYPE_FLUSH_LOG -> {
                flushLogBuffer()
            }
            TYPE_COMMIT_SHARED_PREFERENCES -> {
                try {
                    (target as SharedPreferences.Editor).commit()
                } catch (e: Exception) {
                    // A failed commit is logged under the async editor tag and not rethrown.
                    RMonitorLogger.instance.exception(
                            "RMonitor_common_AsyncSPEditor", e
                    )
                }
            }
            TYPE_ACTIVITY_DESTROY -> {
                val watcher = target as ActivityLaunchWatcher
                // Only activities still reachable through their reference are finished, and
                // cleared ones are skipped. The whole map is emptied afterwards, so every entry is
                // dropped either way.
                val launchInfos = watcher.launchInfos as HashMap<*, *>
                for (item in launchInfos.values) {
                    val info = item as ActivityLaunchInfo
                    val activity = info.activityRef.get() as Activity?
                    if (activity != null) {
                        ActivityLaunchWatcher.finishLaunch(activity, info)
                    }
                }
                launchInfos.clear()
                RMonitorLogger.instance.d(
                        "RMonitor_launch_ActivityLaunchWatcher", "destroy end"
                )
            }
            TYPE_STATUS_CHANGE -> {
                val monitor = target as Source
                val logger = RMonitorLogger.instance
                logger.d(
                        "RMonitor_launch_Monitor", "checkAppLaunchStage"
                )
                // Cold launch is handled once: reported is set after either a valid report or an
                // invalid-data error, so later runs skip this block.
                val launchState = monitor.coldLaunch
                if (launchState != null) {
                    val collector = launchState.monitor
                    if (!launchState.reported) {
                        val launchType: String
                        // Type 2 is tagged as a normal launch, and a zero cost first has stage 5
                        // recorded before cost is read again below. Other types get the pre-launch
                        // tag plus their lower-cased type name.
                        if (launchState.launchType == 2) {
                            if (launchState.cost == 0L) {
                                launchState.recordStage(5)
                            }
                            launchType = "tag_normal_launch"
                        } else {
                            collector.addTag(
                                    "tag_pre_launch"
                            )
                            launchType = StringUtils2.launchTypeName(
                                    launchState.launchType
                            )
                                    .lowercase(Locale.getDefault())
                        }
                        collector.addTag(
                                launchType
                        )
                        val costTimeMs = launchState.cost
                        // Valid cost lies strictly between 0 and 180,000 ms: 2,500 is reported,
                        // 180,000 gives error 300201 and -1 gives 300200.
                        if (costTimeMs < 180000L && costTimeMs > 0L) {
                            val totalTime = launchState.startTime()
                            val launchTime = launchState.cost
                            var threadCost = launchState.endTime
                            val apm = launchState.baseTime
                            // Worked example: startTime 1,200, baseTime 1,000 and endTime 300 give
                            // threadCost 300 + 200 = 500; when start equals base, endTime is used
                            // unchanged.
                            if (totalTime != apm) {
                                threadCost += (totalTime - apm)
                            }
                            collector.reportLaunch(
                                    "cold_launch", totalTime, launchTime, threadCost
                            )
                        } else {
                            // A cost of exactly 0 matches neither case, so no error item is sent,
                            // but the invalid-data line is still logged.
                            var errorCode: String? = null
                            when {
                                costTimeMs >= 180000L -> {
                                    errorCode = "300201"
                                }
                                costTimeMs < 0L -> {
                                    errorCode = "300200"
                                }
                            }
                            if (errorCode != null) {
                                val costValue = costTimeMs.toString()
                                // The error is sent as one ErrorItem holding the code and the cost
                                // as text, added to the obtained event's list before reporting.
                                val event = DispatchTask.obtain()
                                val items = event.items as CopyOnWriteArrayList<ErrorItem>
                                val item = ErrorItem()
                                item.code = errorCode
                                item.value = costValue
                                items.add(item)
                                ReportDispatcher.report(event)
                            }
                            logger.e(
                                    "RMonitor_launch_cold", "reportColdCost has invalid data of launchType[",
                                    "cold_launch", "], coldCostInMs[", launchState.cost.toString(), "]"
                            )
                        }
                        launchState.reported = true
                    }
                }
                val warmState = monitor.warmLaunch
                if (warmState != null) {
                    val launchState1 = monitor.coldLaunch
                    // Warm launch waits until the cold launch has been reported and the warm state
                    // is still pending; a warm monitor without cold state counts as launch type 1.
                    if (launchState1 != null && launchState1.reported && warmState.pending) {
                        val warmMonitor = warmState.monitor
                        val launchState2 = warmMonitor.coldLaunch
                        val launchType = launchState2?.launchType ?: 1
                        val isSplashLaunch = warmState.launchMode == 1
                        // Skipped, with pending left true, only when launch mode is 1 and the type
                        // is 2; otherwise pending is cleared after reporting or logging.
                        if (!isSplashLaunch || launchType != 2) {
                            val costTimeMs = warmState.cost
                            // Warm bounds mirror the cold ones with a 60,000 ms ceiling: 59,999 is
                            // reported, 60,000 gives 300401, a negative cost gives 300400, and 0
                            // is only logged.
                            if (costTimeMs < 60000L && costTimeMs > 0L) {
                                warmMonitor.reportLaunch(
                                        "warm_launch", warmState.startTime, costTimeMs, warmState.endTime
                                )
                            } else {
                                var errorCode: String? = null
                                when {
                                    costTimeMs >= 60000L -> {
                                        errorCode = "300401"
                                    }
                                    costTimeMs < 0L -> {
                                        errorCode = "300400"
                                    }
                                }
                                if (errorCode != null) {
                                    val costValue = costTimeMs.toString()
                                    val event = DispatchTask.obtain()
                                    val items = event.items as CopyOnWriteArrayList<ErrorItem>
                                    val item = ErrorItem()
                                    item.code = errorCode
                                    item.value = costValue
                                    items.add(item)
                                    ReportDispatcher.report(event)
                                }
                                logger.e("RMonitor_launch_warm", "reportWarmCost has invalid data of launchType[",
                                                "warm_launch", "], warmCostInMs[", warmState.cost.toString(), "]"
                                )
                            }
                            warmState.pending = false
                        }
                    }
                }
                val launchState3 = monitor.coldLaunch
                // Tracing stops once there is no cold state or its cost is no longer 0, and only
                // while the hacker is active.
                if (launchState3 == null || launchState3.cost != 0L) {
                    val hacker = monitor.hacker
                    if (hacker != null && hacker.active) {
                        logger.w(
                                "RMonitor_launch_Hacker", "stopTrace"
                        )
                        try {
                            // 重置Callback
                            val handler = HookState.mainHandler()
                            // mCallback is looked up on the handler's class when it is exactly
                            // Handler, otherwise on its direct superclass.
                            val clazz: Class<*> = if (handler.javaClass == Handler::class.java) {
                                handler.javaClass
                            } else {
                                handler.javaClass.superclass
                            }
                            val field = clazz.getDeclaredField("mCallback")
                            field.isAccessible = true
                            val currentCallback = field[handler] as Handler.Callback?
                            val hackCallback = hacker.callback as HackCallback?
                            if (hackCallback != null && hackCallback === currentCallback) {
                                field[handler] = hackCallback.original
                                logger.w(
                                        "RMonitor_launch_Hacker", "resetHandlerCallback success."
                                )
                            } else {
                                logger.w(
                                        "RMonitor_launch_Hacker", "resetHandlerCallback fail for current Callback is not hack Callback"
                                )
                            }
                        } catch (th: Throwable) {
                            RMonitorLogger.instance.errorWithCause(
                                    "RMonitor_launch_Hacker", "stopTrace fail.", th
                            )
                        }
                        hacker.active = false
                        hacker.callback = null
                    }
                }
                val launchState4 = monitor.coldLaunch
                // finishCheck runs under the same cold-launch condition and only when no warm
                // launch is running, so a running warm measurement puts it off to a later run.
                if (launchState4 == null || launchState4.cost != 0L) {
                    val warmState2 = monitor.warmLaunch
                    if (warmState2 == null || !warmState2.running) {
                        monitor.finishCheck()
                    }
                }
            }
            TYPE_CHECK_EVENT_LIST -> {
                (target as ColdLaunchTracker).handleStage(6)
            }
            TYPE_LEAK_ANALYZE -> {
                try {
                    // The readiness check holds LeakQueue.lock; the return inside the inline
                    // synchronized block exits run itself when the queue is null or empty.
                    val analyze = synchronized(LeakQueue.lock) {
                        val queue = LeakQueue.pending
                        if (queue == null || queue.isEmpty()) {
                            return
                        }
                        var hasTimeOut = true
                        // More than five entries always trigger analysis. Five or fewer wait until
                        // some entry is older than 180,000 ms: an entry stamped 0 qualifies once
                        // the clock passes 180,000.
                        if (queue.size <= 5) {
                            val now = System.currentTimeMillis()
                            // 少量记录时，只在有记录等待超过3分钟后才分析
                            hasTimeOut = queue.any {
                                (it as LeakEntry).time + 3 * 60 * 1000L < now
                            }
                        }
                        hasTimeOut
                    }
                    if (!analyze) {
                        // Not ready yet, so this same runnable is scheduled to check again in
                        // 30,000 ms.
                        MonitorTaskRunnableDelay.schedule(this, 30 * 1000L)
                        return
                    }

                    val contextMap = HashMap<String, String>()
                    val holder: LeakEntry
                    val key: String
                    // The lock is taken again: the first entry is analysed, and each remaining
                    // entry only adds its uuid-to-class-name pair for the report before the queue
                    // is emptied.
                    synchronized(LeakQueue.lock) {
                        val queue = LeakQueue.pending
                        // 取出数组中的第一个记录
                        holder = queue[0] as LeakEntry
                        key = holder.reference.toString()
                        queue.removeAt(0)
                        for (item in queue) {
                            val entry = item as LeakEntry
                            contextMap[entry.reference.uuid!!] = entry.reference.className
                        }
                        LeakQueue.pending.clear()
                    }

                    val fileMd5 = key + "_leak"
                    val config = target as LeakConfig

                    // The first reference's text plus "_leak" is passed as the file argument. The
                    // result is reported only when active, with a missing uuid becoming an empty
                    // key.
                    val holderResult = LeakAnalyzer.analyze(key, fileMd5, config.dumpConfig, holder.referent, true, config.analyzeListener)

                    if (holderResult.active) {
                        val uuid = holder.reference.uuid
                        val leakKey = uuid ?: ""
                        LeakReporter.report(holder.reference.className, leakKey, holderResult, contextMap)
                    }
                } catch (e: Throwable) {
                    // Any failure, including the target cast or the analysis, is logged and not
                    // rethrown.
                    RMonitorLogger.instance.exception("RMonitor_MemoryLeak_LeakInspector", e)
                }
            }
            TYPE_APP_METRIC -> {
                val monitor = target as LooperMetricMonitor
                val tracker = monitor.sceneTracker
                // running chooses between beginning and ending a scene with the empty scene name.
                if (monitor.running) {
                    val logger = RMonitorLogger.instance
                    logger.d("RMonitor_looper_metric", "looper_metric beginScene, sceneName: ", "")
                    if (TextUtils.isEmpty("")) {
                        logger.i("RMonitor_looper_metric", "looper_metric beginScene fail when sceneName is empty.")
                    } else if (!monitor.running) {
                        logger.i(
                                "RMonitor_looper_metric", "looper_metric beginScene fail when not running, sceneName: ",
                                ""
                        )
                    } else if (FileHelper.isMonitorEnabled()) {
                        val config = monitor.config()
                        if ((config == null || config.enabled) && !TextUtils.equals(tracker.sceneName, "")) {
                            tracker.sceneName = ""
                            tracker.onSceneChanged()
                        }
                    }
                } else {
                    RMonitorLogger.instance.d("RMonitor_looper_metric", "looper_metric endScene, sceneName: ", "")
                    // Ending requires monitoring to be enabled, the config to be absent or
                    // enabled, and the tracker's scene to be the empty name; only then is it reset
                    // to null and onSceneChanged called.
                    if (FileHelper.isMonitorEnabled()) {
                        val config = monitor.config()
                        if ((config == null || config.enabled) && TextUtils.equals(tracker.sceneName, "")) {
                            tracker.sceneName = null
                            tracker.onSceneChanged()
                        }
                    }
                }
            }
            TYPE_SLA_LAUNCH -> {
                // Sampling decides whether anything is sent; the debug line below records the
                // decision in both cases.
                val hitSampling = LaunchEventFilter.instance.isSampled("RMSLALaunchEvent")
                if (hitSampling) {
                    val endTime = System.currentTimeMillis()

                    val model = MediaInfoModel("RMSLALaunchEvent")
                    model.eventTime = (target as LaunchTimestamp).startTime
                    // Cost is the absolute gap in ms from the launch timestamp to now, truncated
                    // to Int.
                    model.cost = Math.abs(endTime - model.eventTime).toInt() // 计算耗时
                    model.count = 1
                    // Abnormal is 0 only with no debugger attached and a cost under 80: 50 ms
                    // gives 0, while 120 ms, or any run under a debugger, gives 1.
                    model.abnormal = if (!Debug.isDebuggerConnected() && model.cost < 80 && model.count != 0) 0 else 1
                    SlaReportManager.getInstance()
                    SlaReporter.report(model)
                }
                RMonitorLogger.instance.d("RMonitor_sla", "try to report sla hitSampling: $hitSampling")
            }
            TYPE_STATISTIC_UPLOAD -> {
                val manager = (target as StatisticDao)
                val logger = RMonitorLogger.instance
                logger.d("RMonitor_sla_StatisticsReporter", "upload statistics data")
                val originData = manager.eventMap
                // An empty map sends nothing, and the upload is still scheduled again below.
                if (originData.isEmpty()) {
                    logger.d("RMonitor_sla_StatisticsReporter", "statistics data is empty , wait next upload")
                } else {
                    val sceneList = ArrayList<Any?>()
                    for (item in originData.values) {
                        sceneList.add((item as StatisticItem).event)
                    }
                    SlaReportManager.getInstance()
                    // The map is cleared and the upload recorded only when reportAll succeeds, so
                    // events that failed to send stay for the next attempt.
                    if (SlaReporter.reportAll(sceneList)) {
                        originData.clear()
                        SlaStatistics.recordUploaded(sceneList)
                    }
                }
                // Always scheduled again 600,000 ms (ten minutes) later, whatever the outcome.
                ReportDispatcher.schedule(manager.uploadTask, 10 * 60 * 1000L)
            }
            else -> {
                val runner = target as BatchRunner
                // The running flag is reset only after drain returns; if drain throws, the flag
                // stays set.
                runner.drain()
                (runner.running as AtomicBoolean).set(false)
            }
        }
    }

    /**
     * Moves queued lines into the writer's buffer and appends them to the current log file, all
     * under the writer's monitor, so two flushes on the same writer cannot interleave.
     */
    private fun flushLogBuffer() {
        val logger = target as LogFileWriter
        synchronized(logger) {
            // When storage is not writable, it returns before touching disabled or the buffer, so
            // queued lines stay in bufferQueueB.
            if (!logger.isSdcardWritable()) {
                return
            }
            val logDir = File(StoragePaths.rootDir() + "/Log")
            if (!logDir.exists()) {
                logDir.mkdirs()
            }
            // Mark the buffer as busy while flushing
            logger.disabled = true
            while (true) {
                // poll returns null once the queue is empty, which ends the loop; each line gets a
                // CRLF ending.
                val ele = logger.bufferQueueB.poll() as String?
                ele?.let {
                    logger.logBuffer.append(it + "\r\n")
                } ?: break
            }
            if (logger.logBuffer.isNotEmpty()) {
                val currentTime = System.currentTimeMillis()
                // A new file is chosen only when more than 1,800,000 ms have passed since the last
                // flush that had content, so steady flushing keeps appending to one file. Its name
                // is RMonitor_ plus month.day.hour, then .log.
                if (currentTime - logger.lastFlushTime > 30 * 60 * 1000L) {
                    val sdf = SimpleDateFormat("MM.dd.HH", Locale.US)
                    logger.logFile = File(logDir, "RMonitor_" + sdf.format(currentTime) + ".log")
                }
                val file = logger.logFile
                if (file != null) {
                    try {
                        if (!file.exists()) {
                            file.createNewFile()
                        }
                        // FileWriter in append mode keeps earlier content; write failures are only
                        // logged.
                        BufferedWriter(FileWriter(file, true)).use {
                            it.write(logger.logBuffer.toString())
                            it.flush()
                        }
                    } catch (e: Throwable) {
                        Log.e("RMonitor_common_Logger", RMonitorLogger.getStackTraceString(e))
                    }
                }
                // Updated even when the write failed, so rotation timing follows flush attempts.
                logger.lastFlushTime = currentTime
            }
            // Clear the buffer and release it
            logger.logBuffer.delete(0, logger.logBuffer.length)
            logger.disabled = false
        }
    }

    /**
     * Starts the enabled plugins whose ids are in target, after checking the application and its
     * permissions; if none of them is enabled, each requested id is stopped instead.
     */
    private fun launchPlugins() {
        // The factory is prepared before any check, so this runs even when nothing is launched.
        PluginFactoryHolder.initializer.prepare()

        val plugins: List<String>? = target as List<String>?

        if (plugins == null || plugins.isEmpty()) {
            RMonitorLogger.instance.e("RMonitor_manager_Launcher", "none plugin to launch.")
            return
        }
        if (BuglyConfig.application == null) {
            RMonitorLogger.instance.w("RMonitor_manager_Launcher", "launch fail for app is null.")
            return
        }

        val environment = PluginFactoryHolder.environment
        val app: Application? = BuglyConfig.application
        // The environment check needs the application and the permission array from the factory
        // environment; failure aborts before any state is reset.
        if (app == null || !NetworkUtil.checkEnvironment(app, environment.permissions as Array<String>)) {
            RMonitorLogger.instance.e("RMonitor_manager_Launcher", "launch fail, please check environment.")
            return
        }

        RMonitorLogger.instance.i("RMonitor_manager_Launcher", "launch plugins of $plugins")

        // clear
        StartupTask.reset()
        MonitorConfigHolder.instance.refresh()
        val manager = PluginManagerHolder.instance
        // make sure manager has inited.
        if (!manager.inited) {
            // The manager is initialised only once; later launches reuse its registry.
            manager.init()
        }
        val registry = manager.registry
        var launchPlugins: ArrayList<String>? = null
        // validate and launch
        for (pluginId in plugins) {
            // Ids with no registry entry or a disabled entry are dropped; enabled ones contribute
            // their config's pluginName, which is what is started below.
            val config = registry.findPlugin(pluginId)
            if (config != null && config.enabled) {
                if (launchPlugins == null) {
                    launchPlugins = ArrayList()
                }
                launchPlugins.add(config.pluginName)
            }
        }

        if (launchPlugins == null || launchPlugins.isEmpty()) {
            if (plugins.isNotEmpty()) {
                RMonitorLogger.instance.i("RMonitor_manager_Launcher", "stop plugins of $plugins")
                for (pluginId in plugins) {
                    PluginFactoryHolder.controller.stopPlugin(pluginId)
                }
            } else {
                RMonitorLogger.instance.e("RMonitor_manager_Launcher", "none plugin to stop.")
            }
            RMonitorLogger.instance.w("RMonitor_manager_Launcher", "no monitor turned on!")
            return
        }

        for (pluginId in launchPlugins) {
            PluginFactoryHolder.controller.startPlugin(pluginId)
        }

        // reportStarted lets this block run only once for the holder, and isStarted, checked under
        // the dispatcher lock, guards the dispatcher itself.
        if (!PluginFactoryHolder.reportStarted) {
            PluginFactoryHolder.reportStarted = true
            val reportDispatcher = ReportDispatcher.instance
            val pmLog = RMonitorLogger.instance
            pmLog.i("RMonitor_report", "start, isStarted: " + ReportDispatcher.isStarted)

            synchronized(reportDispatcher) {
                if (!ReportDispatcher.isStarted) {
                    val cacheReporter = ReportDispatcher.cacheReporter
                    if (RMonitorLogger.debugEnabled) {
                        pmLog.d("RMonitor_report_ReporterMachine", "reportCacheData")
                    }
                    var debug = false
                    val context: Context? = BuglyConfig.application
                    if (context != null) {
                        try {
                            val applicationInfo: ApplicationInfo? = context.applicationInfo
                            // Debuggable apps report cached data after 1,000 ms, others after
                            // 300,000 ms; an error while reading the flags leaves debug false.
                            if (applicationInfo != null && (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                                debug = true
                            }
                        } catch (th: Throwable) {
                        }
                    }
                    val reportCacheDataTime = if (debug) { 1000L } else { 5 * 60 * 1000L }
                    // Both tasks are scheduled before the worker thread starts, and isStarted is
                    // set last, all while holding the lock.
                    ReportDispatcher.schedule(cacheReporter.target as MonitorTaskRunnable, reportCacheDataTime)
                    ReportDispatcher.schedule(PeriodicTaskRunner.REPORT_LOOP_TASK, reportCacheDataTime)
                    ReportDispatcher.workerThread.start()
                    ReportDispatcher.isStarted = true
                }
            }
        }
    }
}
