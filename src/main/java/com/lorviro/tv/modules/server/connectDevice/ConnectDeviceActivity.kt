/*
 * Connects to the server passed in the launching intent, runs the access-code check, fetches the
 * server config, then routes to home or login. registerConnectCallback starts a connection whose
 * success and failure callbacks each wait one second inside lifecycleScope. Success leads to
 * connectWithAccessCode, which may open AccessCodeActivity; that page's result resets the checker
 * and reconnects from the start. fetchServerConfig saves the server and code, moves the server to
 * the top of the stored list and leaves this page. A certificate override, a retry from the
 * failure dialog and the access-code result all re-enter registerConnectCallback, replacing the
 * stored callback.
 */
package com.lorviro.tv.modules.server.connectDevice

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import android.os.Bundle
import android.util.Base64
import androidx.lifecycle.lifecycleScope
import com.lorviro.base.entity.config.ClassifyConfigModel
import com.lorviro.base.entity.user.UserInfoModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.base.utils.GsonUtils
import com.lorviro.framework.base.BaseVMActivity
import com.lorviro.tv.R
import com.lorviro.tv.bean.VideoServerModel
import com.lorviro.tv.databinding.ActivityConnectDeviceBinding
import com.lorviro.tv.modules.access.AccessCodeActivity
import com.lorviro.tv.modules.login.LoginActivity
import com.lorviro.tv.modules.login.LoginViewModel
import com.lorviro.tv.modules.server.dialog.ConnectFailDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.AccessCodeChecker
import unnamed.AccessCodeDone
import unnamed.AccessCodeFailed
import unnamed.AccessCodeRetry
import unnamed.AccessCodeSuccess
import unnamed.ApiService
import unnamed.AppContainer
import unnamed.ActivityTracker
import unnamed.CertErrorHelper
import unnamed.ConnectStateListener
import unnamed.DeviceIdProvider
import unnamed.KeepReference
import unnamed.KvStore
import unnamed.ModelCallback
import unnamed.NetworkClient
import unnamed.ResultContract
import unnamed.ResultLauncher
import unnamed.ResultUtils
import unnamed.ToastUtil
import unnamed.VideoLoadActivityHelper
import unnamed.gone
import unnamed.visible

/**
 * Function: 连接设备界面
 */
class ConnectDeviceActivity : BaseVMActivity<ActivityConnectDeviceBinding, LoginViewModel>() {

    companion object {
        /** 收到连接结果后延迟处理的时间 */
        private const val CONNECT_RETRY_DELAY_MS = 1000L

        /** Opens the connect page for [model] through [launcher]; [manual] marks a server typed in by hand. */
        @JvmStatic
        fun launchConnectDevice(
            activity: Activity,
            launcher: ActivityResultLauncher<Intent>,
            model: VideoServerModel,
            manual: Boolean,
            pathAccessCode: String?,
        ) {
            val intent = Intent(activity, ConnectDeviceActivity::class.java)
            // These extra keys must match the argument delegates for serverModel, isNew and
            // pathAccessCode; a missing IS_NEW_SERVER reads as false.
            intent.putExtra("SERVER", model)
            intent.putExtra("IS_NEW_SERVER", manual)
            intent.putExtra("PATH_ACCESS_CODE", pathAccessCode)
            launcher.launch(intent)
        }

        /**
         * This and enableServer do the same thing: each starts a new connection on the given
         * activity.
         */
        @JvmStatic
        fun connectServer(activity: ConnectDeviceActivity, model: VideoServerModel) = activity.registerConnectCallback(model)

        @JvmStatic
        fun enableServer(activity: ConnectDeviceActivity, model: VideoServerModel) = activity.registerConnectCallback(model)
    }

    private lateinit var accessCodeLauncher: ResultLauncher<Intent>

    /** 连接成功后的服务器 */
    private var currentServer: VideoServerModel? = null

    /** 连接回调 */
    @field:KeepReference
    private var connectCallback: ModelCallback? = null

    /**
     * Null when the intent carries no SERVER extra; initView then neither shows server details nor
     * connects.
     */
    private val serverModel: VideoServerModel? by ResultUtils.argument("SERVER")
    private val isNew: Boolean by ResultUtils.argumentOrDefault(false, "IS_NEW_SERVER")
    private val pathAccessCode: String? by ResultUtils.argument("PATH_ACCESS_CODE")

    /** 访问码校验 */
    private val accessCodeRepository: AccessCodeChecker = AccessCodeChecker()

    override fun initView(savedInstanceState: Bundle?) {

        val resultContract = ResultContract(1)
        accessCodeLauncher = registerForActivityResult(resultContract) {
            // 访问码页面返回后重新连接
            accessCodeRepository.hasChecked = false
            // Clearing hasChecked and busy lets checkAccess run again; the reconnect uses the
            // intent's server, not currentServer.
            accessCodeRepository.busy = false
            serverModel?.let { registerConnectCallback(it) }
        }

        // The listener closes this page. onDestroy clears this shared static slot so the client
        // stops holding this activity.
        NetworkClient.connectStateListener = ConnectStateListener { finish() }
        serverModel?.let { mediaServer ->
            with(binding) {
                // 无名称时隐藏 name
                if (mediaServer.serviceName.isEmpty()) {
                    tvServerName.gone()
                } else {
                    tvServerName.visible()
                    tvServerName.text = mediaServer.realServerName
                }

                tvServerIp.text = mediaServer.realHost.toString()
            }
            registerConnectCallback(mediaServer)
        }
    }

    /**
     * 注册连接回调并开始连接
     */
    internal fun registerConnectCallback(mediaServer: VideoServerModel) {
        // Each callback hops into lifecycleScope, so its work is cancelled if the activity is
        // destroyed before the one-second delay ends.
        val callback = object : ModelCallback {
            override fun onSuccess(server: VideoServerModel) {
                lifecycleScope.launch { onConnectSuccess(server) }
            }

            override fun onFailure(server: VideoServerModel) {
                lifecycleScope.launch { showConnectFailDialog(server) }
            }
        }
        // Held until onDestroy; each later call replaces the previous callback reference.
        connectCallback = callback
        ResultUtils.serverConnector().connect(mediaServer, callback)
    }

    /** 连接成功：延迟后进行访问码校验 */
    private suspend fun onConnectSuccess(server: VideoServerModel) {
        delay(CONNECT_RETRY_DELAY_MS)
        // Set after the delay; navigateToLogin prefers it over the intent server.
        currentServer = server
        connectWithAccessCode(server, null, false)
    }

    /**
     * 校验访问码并按结果处理
     */
    private suspend fun connectWithAccessCode(server: VideoServerModel, accessCode: String?, isRetry: Boolean) {
        // The only call here passes no code and isRetry false; pathAccessCode and the session
        // store's getReusableAccessCode are handed over as further code sources.
        val result = accessCodeRepository.checkAccess(
            server,
            accessCode,
            isRetry,
            pathAccessCode,
            AppContainer.sessionStore()::getReusableAccessCode
        )

        when (result) {
            is AccessCodeSuccess -> {
                // 空白访问码视为 null
                val code = result.code
                // A blank code such as "  " makes the global accessCode null, while
                // fetchServerConfig still receives the code unchanged.
                ResultUtils.accessCode = if (code.isNullOrBlank()) null else code
                fetchServerConfig(server, code)
            }

            is AccessCodeRetry -> {
                // clearSaved wipes the stored code before the user is asked again; invalid only
                // adds a toast.
                if (result.clearSaved) {
                    AppContainer.sessionStore().saveAccessCode(null)
                }

                if (result.invalid) {
                    ToastUtil.showResource(R.string.toast_access_code_invalid)
                }
                // 跳转到访问码输入页
                AccessCodeActivity.startAccessCode(this, accessCodeLauncher, server, result.code)
            }

            AccessCodeDone -> {
                // Resetting all three flags lets a later connection repeat the full check.
                accessCodeRepository.apply {
                    hasChecked = false
                    busy = false
                    codeSaved = false
                }
                NetworkClient.connectStateListener?.onConnectDone()
            }

            is AccessCodeFailed -> {
                // Ordinals 0 to 3 map to the invalid, limited, network-error and
                // service-unavailable toasts; any other ordinal throws. In every mapped case the
                // page then closes.
                val message = when (result.failure.ordinal) {
                    0 -> R.string.toast_access_code_invalid
                    1 -> R.string.toast_access_code_limited
                    2 -> R.string.toast_access_code_network_error
                    3 -> R.string.toast_access_code_service_unavailable
                    else -> throw NoWhenBranchMatchedException()
                }
                ToastUtil.showResource(message)
                finish()
            }
        }
    }

    /**
     * 获取服务器信息，保存服务器与访问码后进入下一页
     */
    private suspend fun fetchServerConfig(server: VideoServerModel, currentCode: String?) {
        // suspendCoroutine turns the callback request into a suspending call. Success resumes with
        // the response data and failure resumes with null, so config is null on any request
        // failure.
        val config: ClassifyConfigModel? = suspendCoroutine { continuation ->
            val onSuccess: (ClassifyConfigModel?) -> Unit = { continuation.resume(it) }
            val onFail: (Any?) -> Unit = { continuation.resume(null) }
            NetworkClient.request(suspend { ApiService.getClassifyConfig() }, onFail, { r: Any? -> onSuccess((r as BaseResponse<*>).data as ClassifyConfigModel?) }, true)
        }
        // The certificate check runs before the null check. Choosing to proceed sets ignoreCert on
        // this server and restarts the whole connection.
        if (config != null && config.certError) {
            CertErrorHelper.show(this, server, {
                server.ignoreCert = true
                registerConnectCallback(server)
            }, null)
            return
        }
        if (config == null) {
            ToastUtil.showResource(R.string.toast_access_code_network_error)
            finish()
            return
        }

        ActivityTracker.getPrimaryScope().removeActivity(ConnectDeviceActivity::class.java)

        // 服务器名称以 Base64 保存
        val charset = Charsets.UTF_8
        // A null serverName is encoded as an empty string. Base64.DEFAULT wraps lines and appends
        // a newline, so the saved name carries a trailing line break.
        val bytes = (config.serverName ?: "").toByteArray(charset)
        server.serviceName = String(Base64.encode(bytes, Base64.DEFAULT), charset)
        server.serverGuid = config.serverGuid

        currentCode?.let {
            // The code is stored under a key derived from this server.
            KvStore().put(it, DeviceIdProvider.serverKey(server))
        }
        AppContainer.sessionStore().saveServer(server)
        AppContainer.sessionStore().saveAccessCode(currentCode)

        ResultUtils.accessCode = if (currentCode.isNullOrBlank()) null else currentCode

        // 更新本地服务器列表，当前服务器置顶
        val servers = ArrayList<VideoServerModel>()
        // A stored list that fails to parse is skipped, so the saved list then holds only this
        // server. Every loaded entry has ignoreCert reset to false.
        DeviceIdProvider.localStore().getString("VIDEO_SERVER_KEY")?.let { jsonStr ->
            try {
                GsonUtils.fromJsonList(VideoServerModel::class.java, jsonStr)?.forEach { item ->
                    item.ignoreCert = false
                    servers.add(item)
                }
            } catch (e: Exception) {
            }
        }
        // Entries match on fnID when isFnLogin is set, otherwise on serverUrl. Only the first
        // match is removed before the fresh copy goes to index 0: stored [A, B, C] with B matching
        // becomes [B', A, C].
        servers.find { if (server.isFnLogin) server.fnID == it.fnID else server.serverUrl == it.serverUrl }?.let { servers.remove(it) }

        // The list entry never keeps ignoreCert true; the live server object, already passed to
        // saveServer, is left unchanged.
        val storeServer = server.copy()
        storeServer.ignoreCert = false
        servers.add(0, storeServer)
        DeviceIdProvider.localStore().putString(GsonUtils.toJson(servers)!!, "VIDEO_SERVER_KEY")

        val currentUser: UserInfoModel? = AppContainer.sessionStore().getUsers().firstOrNull()
        // Only the first saved user counts. A non-empty token goes straight to home; anything
        // else, including having no user, goes to login.
        if (currentUser?.token?.isNotEmpty() == true) {
            lifecycleScope.launch { VideoLoadActivityHelper.enterHome(this@ConnectDeviceActivity, currentUser) }
        } else {
            navigateToLogin()
        }
    }

    /**
     * 显示连接失败弹窗
     */
    private suspend fun showConnectFailDialog(action: VideoServerModel) {
        delay(CONNECT_RETRY_DELAY_MS)
        // The dialog receives isNew from the intent. Removing closes this page, and retrying
        // reconnects with the intent's server.
        ConnectFailDialog(this@ConnectDeviceActivity, action, isNew).apply {
            removeCallback = { this@ConnectDeviceActivity.finish() }
            connectRetryCallback = {
                this@ConnectDeviceActivity.serverModel?.let { registerConnectCallback(it) }
            }
            show()
        }
    }

    /**
     * 跳转到登录页
     */
    internal fun navigateToLogin() {
        // currentServer is set only after a successful connection. Before that, the intent server
        // is used and must be present, or !! throws.
        val mediaServerModel = currentServer ?: serverModel!!

        LoginActivity.start(this, mediaServerModel)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the static listener and the callback field drops their references to this
        // destroyed activity.
        NetworkClient.connectStateListener = null
        connectCallback = null
    }
}
