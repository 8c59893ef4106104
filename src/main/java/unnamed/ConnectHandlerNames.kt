/*
 * Names that the connect-layer handlers of another R8 pass call (ServerConnectionHandler,
 * VideoServerLoader, LoggingCollector, VideoServerCollector, ConnectFlowCollector,
 * DispatchCollector, StorageWriteCallback), given to the classes of this tree that do that work
 * under other names, and the few small pieces that exist nowhere else.
 */
package unnamed

import android.view.View
import com.lorviro.base.entity.user.UserInfoModel
import com.lorviro.framework.ui.MultipleStatusView
import com.lorviro.tv.bean.VideoServerModel
import com.lorviro.tv.modules.server.connectDevice.ConnectDeviceActivity
import com.lorviro.tv.ui.favorite.FavoriteActivity
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

/** A connector's address prober: a TagLogger, as FnConnectService's pinger is (HostProber in FnP2pConnector). */
typealias HostProber = TagLogger

typealias ResultContinuation<T> = Continuation<T>

/** Launching, and the state of a task's scope. */
object CoroutineHelpers {
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: Any?, mask: Int): Job =
        CoroutineLauncher.launch(scope, context, block, mask)

    @JvmStatic
    fun isActive(scope: CoroutineScope): Boolean = scope.isActive

    @JvmStatic
    fun cancel(scope: CoroutineScope) = scope.cancel()
}

/**
 * The connect routine of a direct connector (ServerConnectionHandler): pings the server at
 * [host]:[port] once and emits the FnConnectPingResult into [result].
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ConnectRoutine(
    host: String?, model: VideoServerModel, connector: BaseP2pConnector, port: String?, https: Boolean,
    result: MutableFlow<Any?>, completion: Any?,
): suspend CoroutineScope.() -> Any? = {
    result.emit(PlayerFnConnector.instance.ping(model.copy(host = host, port = port, https = https)))
}

/** The same routine as VideoServerLoader launches it. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ServerConnectTask(
    host: String?, model: VideoServerModel, service: BaseP2PService, port: String?, https: Boolean,
    result: MutableFlow<Any?>, completion: Any?,
): suspend CoroutineScope.() -> Any? = {
    result.emit(PlayerFnConnector.instance.ping(model.copy(host = host, port = port, https = https)))
}

/** The server name a ping reports. */
val FnConnectPingResult.serviceName: String? get() = serverName

/** A found server (FN login) is a success, any other model a failure. */
fun ModelCallback.onModelChanged(model: VideoServerModel) = if (model.isFnLogin) onSuccess(model) else onFailure(model)

/** The certificate-error step on the main thread: hands over to NetworkClient's error handler. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun LogUploadStep(kind: Int, completion: Any?, flags: Int): suspend CoroutineScope.() -> Any? = {
    NetworkClient.errorHandler?.handleError()
}

/** Once the FN connection is installed (on the main thread), the connector checks its server again. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ConnectCoroutine(connector: PlayerFnConnector, completion: Any?, kind: Int): suspend CoroutineScope.() -> Any? = {
    connector.connect()
}

/** A connector's listener on its connection: when the way the server is reached changes, the connector checks it again. */
data class ServerListener(val connector: PlayerFnConnector) : ConnectTypeListener {
    override fun onConnectTypeChanged(connectType: ConnectType) = connector.refresh()
}

/** The saved accounts (LoginManager). */
typealias AccountSessionProvider = LoginManager

fun LoginManager.Companion.get(): LoginManager = instance

/** Puts [user] first in the users of [serverUrl] (not saved until [persist]). */
fun LoginManager.saveUser(serverUrl: String, user: UserInfoModel) {
    val users = loginInfo?.sever?.getOrPut(serverUrl) { mutableListOf() } ?: return
    users.removeAll { it.guid == user.guid }
    users.add(0, user)
}

fun LoginManager.persist() = saveLoginInfo()

fun LoginManager.accounts(): List<UserInfoModel> = getServerUsers()

/** With no saved account the connect screen goes on to login. */
fun ConnectDeviceActivity.onNoSavedAccounts() = navigateToLogin()

/** Thrown to end a collection early; [owner] tells whose abort it is. */
class FlowAbortException(@JvmField val owner: Any) : CancellationException("Flow was aborted, no more elements needed")

object FlowAbort {
    /** Emits the last wanted [value], then ends the collection. */
    suspend fun abortWith(collector: FlowCollector<Any?>, value: Any?): Nothing {
        collector.emit(value)
        throw FlowAbortException(collector)
    }
}

/** The tracked activities (ActivityTracker). */
typealias ActivityRegistry = ActivityTracker

fun ActivityTracker.Companion.getInstance(): ActivityTracker = getPrimaryScope()

/** Finishes every tracked activity of [clazz]. */
fun ActivityTracker.finishByClass(clazz: Class<*>) {
    for (activity in getActivities()) if (activity.javaClass == clazz) activity.finish()
}

/** Told when a signal (a null value) arrives. */
fun interface SignalListener {
    fun onSignal()
}

/** A reconnect's outcome: a ping result, successful when the server was found. */
typealias ReconnectResult = FnConnectPingResult

val FnConnectPingResult.success: Boolean get() = isFound

/** The connector that holds the connection (PlayerFnConnector). */
typealias ConnectionManager = PlayerFnConnector

fun PlayerFnConnector.restart() = refresh()

var BaseP2PService.lastResult: FnConnectPingResult?
    get() = currentMode
    set(value) {
        currentMode = value
    }

fun BaseP2PService.onResult(result: FnConnectPingResult) = handlePing(result)

/** A connection kept open (the FN Connect tunnel); a successful reconnect restarts its connector. */
abstract class LiveConnection : BaseP2PService()

/** The app updater's download progress, as the download service shows it. */
sealed class DownloadEvent

object DownloadStarted : DownloadEvent()

class DownloadProgress(@JvmField val max: Int, @JvmField val progress: Int) : DownloadEvent()

class DownloadFinished(@JvmField val file: File) : DownloadEvent()

object DownloadCanceled : DownloadEvent()

class DownloadFailed(@JvmField val error: Throwable) : DownloadEvent()

typealias MissingBranchException = NoWhenBranchMatchedException

/** The favorites page's counts. */
var FavoriteActivity.favoriteCount
    get() = countModel
    set(value) {
        countModel = value
    }

fun FavoriteActivity.updateCount(type: String) {
    fragmentsByType[type]?.showCount()
}

/** The NAS file page (NasSubtitleFileFragment) of the file dialog (NasSubtitleDialogFragment). */
typealias FileListFragment = NasSubtitleFileFragment

typealias FileListDialog = NasSubtitleDialogFragment

typealias PathEntry = NasSubtitlePageState

/** The dialog the file page is shown in. */
val NasSubtitleFileFragment.D: Any? get() = parentFragment

val NasSubtitleFileFragment.fileAdapter: DetailAdapter? get() = binding.rlFiles.adapter as? DetailAdapter

val NasSubtitleFileFragment.nasFileView get() = fileView

/** The folder this page shows. */
@Suppress("DEPRECATION")
val NasSubtitleFileFragment.currentFolder: NasFileArguments? get() = arguments?.getSerializable("fileArguments") as? NasFileArguments

fun NasSubtitleFileFragment.onFilesLoaded() = scrollToCurrentPosition()

val MultipleStatusView.emptyView: View? get() = shownEmptyView

fun MultipleStatusView.Companion.checkNull(value: Any?, message: String) {
    if (value == null) throw NullPointerException(message)
}

/** Whether the cached config hash is sent, and whether the last snapshot was stored. */
class HashPolicy {
    @JvmField
    var includeHash: Boolean = false

    @JvmField
    var persisted: Boolean = false
}

/** A remote-config snapshot: its hash and values. */
data class ConfigSnapshot(val hash: String, val values: Map<String, Any>)
