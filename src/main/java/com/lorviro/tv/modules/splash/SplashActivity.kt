/*
 * The entry screen that decides where a launch goes. initView drops duplicate launches and sends a
 * first launch to the agreement screen. When the context is the application, it also sets up
 * reporting and periodic config refresh. It then connects to the saved login server or moves to
 * the server scan screen. After a connection, checkAccessCode turns the access-code check into a
 * login task, the access-code entry screen, a toast, or the scan screen. onDestroy clears the
 * global network error handler and the connect callback stored here.
 */
package com.lorviro.tv.modules.splash

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.lorviro.framework.base.BaseVMActivity
import com.lorviro.tv.R
import com.lorviro.tv.app.MyApplication
import com.lorviro.tv.bean.VideoServerModel
import com.lorviro.tv.databinding.ActivitySplashBinding
import com.lorviro.tv.modules.access.AccessCodeActivity
import com.lorviro.tv.modules.login.LoginViewModel
import com.lorviro.tv.modules.server.scanDevice.ScanDeviceActivity
import com.lorviro.tv.ui.protocol.AgreementActivity
import java.util.Timer
import unnamed.AccessCodeChecker
import unnamed.AccessCodeStore
import unnamed.AccessGranted
import unnamed.AccessPrompt
import unnamed.AccessError
import unnamed.ActivityStarter
import unnamed.ActivityTracker
import unnamed.AppContext
import unnamed.AppInitCoroutine
import unnamed.CancelResult
import unnamed.ConfigListener
import unnamed.ConfigPaths
import unnamed.ConfigRefreshTask
import unnamed.ConfigStoreProvider
import unnamed.ConnectCallback
import unnamed.ContextUtils
import unnamed.CoroutineLauncher
import unnamed.ErrorResult
import unnamed.KeepName
import unnamed.KeyValueStore
import unnamed.LoginTask
import unnamed.ModelCallback
import unnamed.NetworkClient
import unnamed.PeriodicReporter
import unnamed.ReportConfig
import unnamed.ReportSdk
import unnamed.ReportTask
import unnamed.ResultContract
import unnamed.ResultLauncher
import unnamed.ServerErrorHandler
import unnamed.ServerManager
import unnamed.SplashResultClickListener
import unnamed.PlayerSelectionPage
import unnamed.getServerId

class SplashActivity : BaseVMActivity<ActivitySplashBinding, LoginViewModel>() {
    /**
     * This is registered as the first step of initView, before any early finish, so registration
     * happens during creation as the Activity Result API requires.
     */
    private lateinit var accessCodeLauncher: ResultLauncher<Intent>

    /**
     * The checker keeps its busy, hasChecked and codeSaved flags across calls; a CancelResult
     * resets all three.
     */
    private val accessCodeChecker = AccessCodeChecker()
    var serverModel: VideoServerModel? = null

    /**
     * This holds the callback handed to the server connector, and onDestroy sets it to null.
     */
    @KeepName
    private var connectCallback: ModelCallback? = null

    override fun initView(savedInstanceState: Bundle?) {
        accessCodeLauncher = registerForActivityResult(
            ResultContract(1),
            SplashResultClickListener(3, this)
        )
        // A launcher intent arriving when this activity is not the task root means the app's task
        // already exists, so this extra instance finishes and the existing task comes forward.
        if (!isTaskRoot && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
            && (Intent.ACTION_MAIN == intent.action)
        ) {
            finish()
            return
        }

        // If the primary scope already has an owner, the splash exits without any setup.
        if (ActivityTracker.getPrimaryScope().scopeOwner != null) {
            finish()
            return
        }
        ActivityStarter.setupWindow(
            this,
            14,
            false
        )

        // 设置ErrorHandler
        NetworkClient.errorHandler = ServerErrorHandler(7, this)

        val sp = KeyValueStore()
        // A missing store (mmkv null) or a missing key both count as a first launch, which goes to
        // AgreementActivity and ends here.
        val isFirstLaunch = sp.mmkv?.getBoolean("isFirstLaunchKey", true) ?: true
        if (isFirstLaunch) {
            startActivity(Intent(this, AgreementActivity::class.java))
            finish()
            return
        }

        // 初始化配置与定时任务
        ReportConfig.projectMap.clear()
        // Reporting and config setup run only when the app context is MyApplication. Otherwise
        // they are skipped and startup goes straight to the server step.
        val context = AppContext.getContext()
        val application = if (ContextUtils.isAppContext(context)) context as MyApplication else null
        if (application != null) {
            ReportSdk.application = application
            ReportSdk.appKey = "YOUR_APP_KEY"
            ReportSdk.configPath = ConfigPaths.resolve("cnf", 6, null, null)
            val listener = ConfigListener()
            val configStore = ConfigStoreProvider.getConfigStore()
            // Under the lock, the listener is added to delegates only if absent, so repeated runs
            // of initView do not register it twice.
            configStore.lock.lock()
            if (!configStore.delegates.containsKey(listener)) {
                configStore.delegates[listener] = true
            }
            configStore.lock.unlock()
            val refreshStore = ConfigStoreProvider.getConfigStore()
            // Any earlier refresh timer is cancelled before a new one is stored, keeping a single
            // timer. Its task starts with no delay and repeats every 180000 ms (three minutes),
            // and refresh() also runs once right away.
            refreshStore.refreshTimer?.cancel()
            refreshStore.refreshTimer = null
            val timer = Timer(false)
            timer.schedule(ConfigRefreshTask(2, refreshStore), 0L, 180000L)
            refreshStore.refreshTimer = timer
            refreshStore.refresh()
            CoroutineLauncher.launch(
                CoroutineLauncher.createScope(kotlinx.coroutines.Dispatchers.IO),
                null,
                AppInitCoroutine(application, null, 2),
                3
            )
            // The reporter timer is created only while PeriodicReporter.timer is null, so later
            // launches leave the running one alone. Its task first fires after 5000 ms and then
            // every 5000 ms.
            if (PeriodicReporter.timer == null) {
                PeriodicReporter.timer = Timer()
                if (PeriodicReporter.task == null) {
                    PeriodicReporter.task = ReportTask()
                }
                PeriodicReporter.timer?.schedule(PeriodicReporter.task!!, 5000L, 5000L)
            }
        }

        // A saved login server leads to a connect attempt. Without one, the user goes straight to
        // ScanDeviceActivity.
        ServerManager.setReady(true)
        ServerManager.getInstance().getLoginServer()?.let { serverModel ->
            this.serverModel = serverModel
            connectServer(serverModel)
        } ?: run {
            goToScanDevice()
        }

    }

    // 连接服务器
    internal fun connectServer(serverModel: VideoServerModel) {
        // Storing the callback in connectCallback lets onDestroy drop this activity's reference to
        // it.
        val callback = ConnectCallback(this, 1)
        connectCallback = callback
        ConfigStoreProvider.getServerConnector().connect(serverModel, callback)
    }

    /** The saved token gave no user: fall back to the scan screen, as for a missing token. */
    internal fun handleNoUser() = goToScanDevice()

    // Go to Scan Device Select Server
    private fun goToScanDevice() {
        val intent = Intent(this, ScanDeviceActivity::class.java)
        startActivity(intent)
        // finish() removes the splash from the back stack, so going back from the scan screen does
        // not return here.
        finish()
    }

    /** *************************** AccessCode  **************************************/
    internal suspend fun checkAccessCode(
        model: VideoServerModel,
        userToken: String?,
        withToast: Boolean
    ) {
        // getReusableAccessCode is passed as a function reference, so the checker can look up a
        // reusable code from ServerManager itself.
        val result = accessCodeChecker.checkAccess(
            model,
            userToken,
            withToast,
            null,
            ServerManager.getInstance()::getReusableAccessCode,
        )
        when (result) {
            is AccessGranted -> {
                val accessCode = result.accessCode
                // A grant without a code still sets the login server, but it stores no identity
                // and passes null to setAccessCode.
                if (accessCode != null) {
                    AccessCodeStore.instance.storeIdentity(model.getServerId(), accessCode)
                }
                ServerManager.getInstance().setLoginServer(model)
                ServerManager.getInstance().setAccessCode(accessCode)
                val loginUser = ServerManager.getInstance().getLoginUser()
                val token = loginUser?.token
                // Login runs only for a logged-in user with a non-empty token. No user, or a token
                // of "", sends the user to the scan screen instead.
                if (loginUser != null && !token.isNullOrEmpty()) {
                    CoroutineLauncher.launch(lifecycleScope, null, LoginTask(this, token, null, 9), 3)
                } else {
                    goToScanDevice()
                }
            }

            CancelResult -> {
                // Cancelling resets the checker's flags so the next check starts fresh, then hands
                // control to the global error handler.
                accessCodeChecker.busy = false
                accessCodeChecker.hasChecked = false
                accessCodeChecker.codeSaved = false
                NetworkClient.errorHandler?.handleError()
            }

            is AccessPrompt -> {
                // An invalid code is cleared from ServerManager before the entry screen opens.
                // That screen's result returns through accessCodeLauncher.
                if (result.isInvalid) {
                    ServerManager.getInstance().setAccessCode(null)
                }
                if(result.needToast){
                    PlayerSelectionPage.showTextRes(R.string.toast_access_code_invalid)
                }
                AccessCodeActivity.startPool(this,accessCodeLauncher, model, result.message)
            }

            is ErrorResult -> {
                // Each AccessError maps to a toast string. The when is exhaustive, so a new enum
                // value needs a message here.
                val messageId = when (result.errorType) {
                    AccessError.INVALID -> R.string.toast_access_code_invalid
                    AccessError.TOO_MANY -> R.string.toast_access_code_limited
                    AccessError.NETWORK -> R.string.toast_access_code_network_error
                    AccessError.SERVICE_UNAVAILABLE -> R.string.toast_access_code_service_unavailable
                }
                PlayerSelectionPage.showTextRes(messageId)
                goToScanDevice()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // errorHandler is global, and clearing it keeps the handler created with this activity
        // from outliving it.
        NetworkClient.errorHandler = null
        connectCallback = null
    }
}
