/*
 * The first commit's AppInitCoroutine less its else type (NSD discovery), which stands as it was as
 * type 3 of the built class (a suspend function of the same name, which keeps types 1, 2 and 3;
 * type 2 there reports the app's start through ReportSdk instead). It is a SuspendLambda whose
 * types 0 and 2 are kept out of the build because they need what exists nowhere here: type 0 a
 * ConnectionService (job, scope, connectMainLoop), type 2 the crash SDK's and the monitor's
 * internals (CrashReportConfig, ProcessUtils, MonitorLogger, ConfigParserRegistry,
 * PluginConfigParser, DefaultConfigParser, PluginManager, DefaultPluginFactory, CrashLog,
 * CrashInitState, CrashClientInfo, CrashSettings, CrashHandlerOptions, CrashUploader,
 * AppUncaughtExceptionHandler, DefaultReporter, ReporterHolder, MonitorConfig, PatchInfo...); type
 * 1 (the blocking address lookup) stands here in the first commit's text. Nothing of the app builds
 * type 0 (see the README).
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.pm.PackageInfo
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import com.tencent.bugly.crashreport.common.strategy.StrategyBean
import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler
import com.lorviro.tv.app.MyApplication
import com.lorviro.tv.utils.nsd.NsdManagerUtil
import java.net.InetAddress
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.launch

/**
 * One lambda class carries four bodies, and type selects which one runs. The single captured input
 * must match that body: a ConnectionService for 0, a host name String for 1, and the MyApplication
 * for 2.
 */
class AppInitCoroutine(
    val input: Any?,
    completion: Continuation<Any?>?,
    val type: Int
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * The value argument is ignored. The new instance copies input and type and binds to the given
     * completion, and any type other than 0, 1 or 2 becomes 3.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (type) {
            0 -> {
                AppInitCoroutine(input, completion as Continuation<Any?>, 0)
            }

            1 -> {
                AppInitCoroutine(input, completion as Continuation<Any?>, 1)
            }

            2 -> {
                AppInitCoroutine(input, completion as Continuation<Any?>, 2)
            }

            else -> {
                AppInitCoroutine(input, completion as Continuation<Any?>, 3)
            }
        }
    }

    /**
     * Every branch does the same thing: p2 must be a Continuation, a fresh instance is created for
     * it, and that instance's body runs at once with Result.success(Unit).
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (type) {
            0 -> {
                (create(p1, p2 as Continuation<*>) as AppInitCoroutine).invokeSuspend(Result.success(Unit))
            }

            1 -> {
                (create(p1, p2 as Continuation<*>) as AppInitCoroutine).invokeSuspend(Result.success(Unit))
            }

            2 -> {
                (create(p1, p2 as Continuation<*>) as AppInitCoroutine).invokeSuspend(Result.success(Unit))
            }

            else -> {
                (create(p1, p2 as Continuation<*>) as AppInitCoroutine).invokeSuspend(Result.success(Unit))
            }
        }
    }

    /**
     * The result argument is never read. None of these bodies suspends, so each returns its value
     * directly.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (type) {
            0 -> {
                val service = input as ConnectionService
                val job = service.job
                // An earlier loop that is still active is cancelled before the new one is
                // launched. The service's job field then holds only the newest launch.
                if (job != null && job.isActive) {
                    job.cancel(null)
                }
                service.job = service.scope.launch {
                    service.connectMainLoop()
                }
                Unit
            }

            1 -> {
                // Resolves the host in input with a blocking lookup and returns every address
                // found. An unknown host throws UnknownHostException out of this call.
                InetAddress.getAllByName(input as String)
            }

            2 -> {
                // Crash reporting and performance monitor setup
                val application = input as MyApplication
                val config = CrashReportConfig()
                config.deviceModel = Build.MODEL
                // If package info cannot be read, the version and build number stay unset, and the
                // steps that test them for emptiness skip their work.
                val packageInfo: PackageInfo? = try {
                    application.packageManager.getPackageInfo(application.packageName, 0)
                } catch (e: Exception) {
                    null
                }
                if (packageInfo != null) {
                    val versionName: String = packageInfo.versionName
                    // Strips double quotes from the version name, so "\"2.1\"" becomes "2.1".
                    config.appVersion = versionName.replace("\"", "")
                    config.buildNumber = packageInfo.versionCode.toString()
                }
                config.buildType = "Release"
                // The process check is taken now and used later to choose which memory monitor is
                // dropped.
                val isMainProcess = ProcessUtils.isMainProcess(application)
                val logger = MonitorLogger.instance
                logger.log("RMonitor_init", "initJsonProtocol")
                logger.log("RMonitor_init", "initConfig")
                val parserRegistry = ConfigParserRegistry.instance
                parserRegistry.register(PluginConfigParser(1))
                parserRegistry.register(PluginConfigParser(2))
                parserRegistry.register(PluginConfigParser(3))
                parserRegistry.register(DefaultConfigParser())
                parserRegistry.register(PluginConfigParser(4))
                parserRegistry.register(PluginConfigParser(0))
                logger.log("RMonitor_init", "initPluginFactory")
                PluginManager.instance
                PluginManager.config.pluginFactory = DefaultPluginFactory(26)

                var appVersion = config.appVersion
                if (!TextUtils.isEmpty(appVersion)) {
                    // A version longer than 100 characters is cut to its first 100 and the cut is
                    // logged. In every non-empty case appVersionSet is raised, which later skips
                    // the suffix step.
                    if (appVersion!!.length > 100) {
                        val shortened = appVersion.substring(0, 100)
                        CrashLog.log(2, "appVersion %s length is over limit %d substring to %s", appVersion, 100, shortened)
                        appVersion = shortened
                    }
                    CrashInitState.appVersionSet = true
                    CrashClientInfo.getInstance(application).appVersion = appVersion
                    NativeCrashHandler.getInstance()?.setNativeAppVersion(appVersion)
                }
                if (!TextUtils.isEmpty(null)) {
                    CrashClientInfo.getInstance(application).updateDeviceId()
                    NativeCrashHandler.getInstance()?.setNativeDeviceId(null)
                }
                val buildNumber = config.buildNumber
                val currentInfo = CrashClientInfo.peekInstance()
                // The build number is stored only when client info already exists; peekInstance
                // gives null otherwise, and that is logged instead.
                if (currentInfo == null) {
                    CrashLog.log(2, "Can not set RDM UUID if RQD has not been initialized.")
                } else {
                    currentInfo.rdmUuid = buildNumber
                    NativeCrashHandler.getInstance()?.setNativeAppBuildNum(buildNumber)
                }
                val deviceModel = config.deviceModel
                if (!TextUtils.isEmpty(deviceModel)) {
                    val modelInfo = CrashClientInfo.getInstance(application)
                    CrashLog.log(0, "change deviceModel\uff0cold:%s new:%s", modelInfo.deviceModel, deviceModel)
                    modelInfo.deviceModel = deviceModel
                    if (!TextUtils.isEmpty(deviceModel)) {
                        CommonUtils.putValue("deviceModel", deviceModel)
                    }
                    NativeCrashHandler.getInstance()?.setNativeDeviceModel(deviceModel)
                }
                // The two thread-collection flags are copied from the config into client info,
                // whatever their values.
                val collectAllThreads = config.collectAllThreads
                val collectAnrThreads = config.collectAnrThreads
                val clientInfo = CrashClientInfo.getInstance(application)
                clientInfo.collectAllThreads = collectAllThreads
                clientInfo.collectAnrThreads = collectAnrThreads
                val appId = config.appId
                val strategy = config.strategy
                // The start time is taken before the one-time setup and is passed to init.
                val startTime = SystemClock.uptimeMillis()
                // This block runs only while initialized is false. The flag is raised only after
                // init returns, so later runs skip the block.
                if (!CrashInitState.initialized) {
                    AppContextHolder.app = application
                    CrashSettings.mode = 1
                    CrashClientInfo.getInstance(application).enabled = true
                    CrashSettings.enabled = true
                    CrashInitState.strategy = strategy
                    CrashLog.moduleTag = "eup"
                    CrashLog.reportTag = "eup"
                    StrategyBean.B = "https://android.rqd.qq.com/analytics/async"
                    StrategyBean.C = "https://android.rqd.qq.com/analytics/async"
                    val options = CrashHandlerOptions()
                    options.catchJavaCrash = true
                    options.catchNativeCrash = true
                    synchronized(options) {}
                    // With a strategy, its log size, record limit and upload delay move into the
                    // settings, its listeners move onto the options, and client info is marked as
                    // using a custom strategy.
                    if (strategy != null) {
                        strategy.isJavaCrashEnabled()
                        strategy.isNativeCrashEnabled()
                        strategy.isAnrEnabled()
                        CrashSettings.retentionMillis = 864000000
                        strategy.getCrashLimit()
                        strategy.getUploadLimit()
                        strategy.getStoreLimit()
                        CrashSettings.maxLogSize = strategy.getMaxLogSize()
                        CrashSettings.recordLimit = strategy.recordLimit
                        CrashSettings.uploadDelay = strategy.getUploadDelay()
                        strategy.isMergeEnabled()
                        strategy.isDebugEnabled()
                        options.setCrashListener(strategy.getCrashListener())
                        options.setUploadListener(strategy.getUploadListener())
                        strategy.isReplaceSystemHandler()
                        options.isCatchJavaCrash()
                        options.isCatchNativeCrash()
                        val strategyInfo = CrashClientInfo.getInstance(application)
                        strategy.isReplaceSystemHandler()
                        strategyInfo.customStrategy = true
                    }
                    // Runs only when no version was set earlier, for example when the package info
                    // could not be read.
                    if (!CrashInitState.appVersionSet) {
                        val version = CrashClientInfo.getInstance(application).appVersion
                        if (version != null && !CommonUtils.isEmpty(version)) {
                            // Versions with fewer than four parts get the build suffix appended
                            val chars = version.toCharArray()
                            var dotCount = 0
                            for (index in chars.indices) {
                                if (chars[index] == '.') {
                                    dotCount++
                                }
                            }
                            if (dotCount < 3) {
                                val fullVersion = version + "." + CrashClientInfo.getInstance(application).versionSuffix
                                CrashClientInfo.getInstance(application).appVersion = fullVersion
                                CrashLog.log(0, "rqdp{ RQD version: %s }", fullVersion)
                            }
                        }
                    }
                    // prepare must run before init.
                    CrashInitializer.prepare()
                    CrashInitializer.init(application, appId, options, startTime)
                    CrashInitState.initialized = true
                }
                if (!TextUtils.isEmpty(null)) {
                    PatchInfo.getInstance().hotPatchNum = null
                    NativeCrashHandler.getInstance()?.setAppHotPatchNum(PatchInfo.getInstance().getHotPatchNum())
                    CrashLog.log(0, "set app hot patch num: %s", null)
                }
                // Copies the application and the config's values into the monitor settings before
                // any monitor starts.
                MonitorConfig.setObject(107, application)
                MonitorConfig.setString(100, config.appKey)
                MonitorConfig.setString(101, config.appId)
                MonitorConfig.setString(103, config.appVersion)
                MonitorConfig.setString(109, config.buildNumber)
                MonitorConfig.setString(102, null)
                MonitorConfig.setString(106, null)
                MonitorConfig.setString(113, config.deviceModel)
                MonitorConfig.setObject(104, config.userData)
                MonitorConfig.setString(112, config.buildType)
                MonitorConfig.setObject(214, config.extraOptions)
                MonitorConfig.setObject(111, null)
                val monitors = config.monitorList
                // The main process drops "sub_memory_quantile" and other processes drop
                // "memory_quantile", so each process leaves out the one not meant for it.
                monitors.remove(if (isMainProcess) "sub_memory_quantile" else "memory_quantile")
                val reporterAppId = config.appId
                // The app holder is filled here only when the one-time block above did not already
                // fill it.
                if (AppContextHolder.getApp() == null) {
                    AppContextHolder.app = application
                }
                // A reporter for the app id is created only when none exists yet, and that happens
                // before the monitors start.
                if ((ReporterHolder.getInstance().delegate as ReporterHolder).reporter == null) {
                    val reporter = DefaultReporter(reporterAppId)
                    (ReporterHolder.getInstance().delegate as ReporterHolder).reporter = reporter
                }
                MonitorConfig.startMonitors(monitors)
                // The uploader starts whenever crash setup has completed, whether in this run or
                // in an earlier one.
                if (CrashInitState.initialized) {
                    CrashUploader.start()
                }
                val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
                // The default handler is wrapped only when it is not already an
                // AppUncaughtExceptionHandler, so repeated runs never stack wrappers. The previous
                // handler is kept inside the wrapper.
                if (previousHandler !is AppUncaughtExceptionHandler) {
                    Thread.setDefaultUncaughtExceptionHandler(AppUncaughtExceptionHandler(application, previousHandler))
                }
                Unit
            }
        }
    }

}
