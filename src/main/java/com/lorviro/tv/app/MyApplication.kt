/*
 * Application whose onCreate sets up process-wide services in a fixed order: activity tracking,
 * toasts, logging to logcat and to files, MMKV storage, the HTTP client and its API, the cached
 * access code, statistics, player metrics, screen density, network monitoring and a crash handler.
 * Most steps write into shared holders such as NetworkHolder, AppNetwork, KeyUtils and
 * ResourceUtil, which other code reads later. Some steps depend on earlier ones, for example the
 * API is created from the stored HttpUtil. The memory callbacks call into Glide when memory is low
 * or when the UI is hidden.
 */
package com.lorviro.tv.app

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Build
import android.os.HandlerThread
import android.os.Looper
import android.util.Log

import androidx.multidex.MultiDexApplication

import com.bumptech.glide.Glide
import com.hjq.toast.Toaster
import com.welririx.libnetwork.network.HttpUtil
import com.welririx.libnetwork.network.cache.DataHelper
import com.tencent.mmkv.MMKV
import com.lorviro.player.widget.metrics.PlayerPerformanceMetrics
import com.lorviro.trbox.R
import com.lorviro.tv.bean.LoginInfoModel

import unnamed.ActivityLifecycleTracker
import unnamed.ResourceUtil
import unnamed.LogManagerHolder
import unnamed.LogConfig
import unnamed.LogcatStrategy
import unnamed.PlayerLauncher
import unnamed.LogHub
import unnamed.FileLogHandler
import unnamed.LogFormatBuilder
import unnamed.CoroutineKeys
import unnamed.LoggerHolder
import unnamed.HttpGlobalTokenIssueAdapter
import unnamed.OverlayDrawer
import unnamed.DbUtil
import unnamed.DatabaseEventCallback
import unnamed.AppNetwork
import unnamed.ErrorCodeInterceptor
import unnamed.ClearGlideCacheAutoTrimmer
import unnamed.CustomBaseUrlModel
import unnamed.CommonUtils
import unnamed.ContextHelper
import unnamed.DelegatingListener
import unnamed.NetworkHolder
import unnamed.MediaServerApi
import unnamed.UserSession
import unnamed.StringHelper
import unnamed.KeyUtils
import unnamed.StatisticsManager
import unnamed.CoroutineScopes
import unnamed.IoDispatcher
import unnamed.StatisticsInitTask
import unnamed.StatisticsActivityListener
import unnamed.PlayerMetricsHooks
import unnamed.NetworkEnvironment
import unnamed.DensityUtils
import unnamed.NetworkMonitor
import unnamed.NetworkCallbackImpl
import unnamed.ConnectivityReceiver
import unnamed.DispatchFunction
import unnamed.AppCrashHandler

class MyApplication : MultiDexApplication() {

    /**
     * 全局 Application 对象
     */
    companion object {
        @JvmField
        var instance: MyApplication? = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate() {
        super.onCreate()
        //注册Activity生命周期监听器
        val activityTracker = ResourceUtil.getActivityTracker()
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker(activityTracker))
        // This is set after lifecycle registration but before the other services, so objects
        // created below can already reach the application through it.
        instance = this
        //初始化吐司
        Toaster.init(this)
        //初始化日志
        LogManagerHolder.getLogManager()
        val logPath = filesDir.absolutePath
        // The file logger gets its own HandlerThread, whose looper backs FileLogHandler, so that
        // handler's work runs off the main thread. The thread name includes the log directory.
        val logThread = HandlerThread("AndroidFileLogger.$logPath")
        logThread.start()
        try {
            val logConfig = LogConfig()
            logConfig.showThreadInfo = true
            logConfig.methodOffset = 0
            logConfig.methodCount = 3
            logConfig.tag = "TrimLog"
            if (logConfig.logStrategy == null) {
                logConfig.logStrategy = LogcatStrategy()
            }
            val consoleAdapter = PlayerLauncher(12, LogcatStrategy())
            val printer = LogHub.printer
            printer.adapters.add(consoleAdapter)
            val looper: Looper = logThread.looper
            val fileLogHandler = FileLogHandler(looper, logPath)
            val formatBuilder = LogFormatBuilder(5, false)
            formatBuilder.tag = "PRETTY_LOGGER"
            formatBuilder.logStrategy = PlayerLauncher(24, fileLogHandler)
            val formatStrategy = formatBuilder.build()
            printer.adapters.add(CoroutineKeys(formatStrategy))
        } catch (e: Exception) {
            e.printStackTrace()
            // If logging setup fails, the handler thread is stopped rather than left running, and
            // onCreate carries on without file logging.
            logThread.quit()
        }
        LoggerHolder.instance.logger = HttpGlobalTokenIssueAdapter(4)
        //mmkv存储初始化
        if (!OverlayDrawer.mmkvInitialized) {
            MMKV.initialize(this)
            OverlayDrawer.mmkvInitialized = true

        }
        DbUtil.callback = DatabaseEventCallback(11, this@MyApplication)
        //网络请求基础信息设置
        AppNetwork.tokenIssueAdapter = HttpGlobalTokenIssueAdapter(3)
        AppNetwork.interceptors.add(ErrorCodeInterceptor())
        AppNetwork.cacheTrimmer = ClearGlideCacheAutoTrimmer(6)
        AppNetwork.baseUrlModel = CustomBaseUrlModel(2)
        //HttpUtil初始化
        val context = CommonUtils.getContext()
        //请求基础域名
        val baseUrl = CoroutineKeys.getString("appversion", 6, null, null)
        //设备ID
        val deviceId = ContextHelper.getDeviceId(CommonUtils.getContext())
        // The device ID feeds the header provider, and the client is initialized with debug turned
        // off.
        val httpConfig = HttpUtil.HttpConfig(
            baseUrl,
            token = "YOUR_APP_KEY",
            headerProvider = DelegatingListener(10, deviceId)
        )
        val httpUtil = HttpUtil()
        httpUtil.init(context, httpConfig, isDebug = false)
        // The client must be stored in NetworkHolder before the API is created, because that line
        // reads NetworkHolder.httpUtil. The timeout is 5000 ms.
        NetworkHolder.httpUtil = httpUtil
        httpUtil.setTIMEOUT(5000L)
        //接口初始化
        NetworkHolder.api = NetworkHolder.httpUtil.create(MediaServerApi::class.java)
        //从缓存中读取登录信息
        val loginInfo: LoginInfoModel? = UserSession.getInstance().loginInfo
        // Example: no login info or a blank code leaves KeyUtils.accessCode null, while a
        // non-blank code is stored unchanged.
        var accesscode: String? = loginInfo?.accessCode
        if (accesscode == null || StringHelper.isBlank(accesscode)) {
            accesscode = null
        }
        KeyUtils.accessCode = if (accesscode == null || StringHelper.isBlank(accesscode)) null else accesscode
        //添加数据变化监听
        DataHelper.setDateUpdateListener(PlayerLauncher(17))
        // Statistics setup runs only once per process. The task is launched through a coroutine
        // scope created on IoDispatcher.instance, and initialized is set right after the launch
        // call, not when the task finishes.
        if (!StatisticsManager.initialized) {
            StatisticsManager.application = this
            ContextHelper.launch(CoroutineScopes.create(IoDispatcher.instance), null, StatisticsInitTask(2, null), 3)
            StatisticsManager.initialized = true
        }
        ResourceUtil.getActivityTracker().addListener(StatisticsActivityListener())
        // The activity listener is added and started is set on every call, even when statistics
        // were already initialized.
        StatisticsManager.started = true
        PlayerPerformanceMetrics.setReporter(PlayerMetricsHooks(21))
        PlayerPerformanceMetrics.setSampleRateProvider(PlayerMetricsHooks(22))
        PlayerPerformanceMetrics.setEnvironmentProvider(NetworkEnvironment(applicationContext))
        // 初始化 屏幕适配
        ResourceUtil.appContext = this
        // R.string.density is parsed as a float, and text that is not a number falls back to 1.0f.
        // For example, "1.5" gives 1.5 and "abc" gives 1.0.
        val densityText = resources.getString(R.string.density)
        try {
            DensityUtils.density = densityText.toFloat()
        } catch (e: NumberFormatException) {
            DensityUtils.density = 1.0f
        }
        Log.d("DensityUtils", "initDensity: " + DensityUtils.density)
        // The initialized flag is set only after appContext and the density are in place.
        ResourceUtil.initialized = true
        // 网络状态监听
        NetworkMonitor.connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // API 24 and later use a default-network callback on the stored ConnectivityManager, and
        // older versions listen for the connectivity-change broadcast instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NetworkMonitor.connectivityManager?.registerDefaultNetworkCallback(NetworkCallbackImpl())
        } else {
            registerReceiver(ConnectivityReceiver(), IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
        NetworkMonitor.listeners.add(DispatchFunction(23))
        // Installed last, so an uncaught exception thrown earlier in onCreate still goes to the
        // previous default handler.
        Thread.setDefaultUncaughtExceptionHandler(AppCrashHandler(this))
    }

    /**
     * 内存低时调用的系统回调
     */
    override fun onLowMemory() {
        super.onLowMemory()
        // Called by the system when overall memory is low. It makes the same Glide call that
        // onTrimMemory makes when the UI is hidden.
        Glide.get(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // 界面隐藏时清除内存缓存
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory()
        }
    }

}
