/*
 * Names that handlers of another R8 pass call (LoginResponseHandler, LoginQrEmitter,
 * ScanDeviceEventCollector, DebugLogListener), given to the classes of this tree that do that work
 * under other names.
 */
package unnamed

import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.bean.VideoServerModel
import com.lorviro.tv.modules.login.LoginViewModel
import com.lorviro.tv.modules.server.scanDevice.ScanDeviceActivity
import kotlinx.coroutines.CoroutineScope

/** A merged suspend lambda picked by type (17: a QR login status response). */
typealias ResponseBlock = SuspendBlock

val BaseResponse<*>.isSuccess: Boolean get() = isSuccess()

/** Asks for a new QR login code. */
fun LoginViewModel.loadQrCode() = refreshQrCode()

/** The login-state coroutine: emitLoginState of [viewModel] with [kind]. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun LoginStateEmitter(viewModel: LoginViewModel, completion: Any?, kind: Int): suspend CoroutineScope.() -> Any? =
    { emitLoginState(viewModel, kind) }

/** The QR login page (LoginQrFragment). */
typealias OwnerFragment = LoginQrFragment

/** A flow collector in its compiled form: emit returns its result, or the suspend marker while it waits. */
interface ContinuationCollector<T> {
    fun emit(o: T, tg: TaskContinuation?): Any?
}

typealias DiscoveryStarted = DiscoveryStartedEvent
typealias DiscoveryStopped = DiscoveryStoppedEvent

typealias UnhandledBranchException = NoWhenBranchMatchedException

/** The scan screen's server list. */
val ScanDeviceActivity.deviceAdapter: MultiItemAdapter get() = adapter

fun VideoServerModel.setFromLocal(local: Boolean) {
    fromLocal = local
}

fun LogBuffer.isNotEmpty(): Boolean = !isEmpty

fun LogUploader.uploadBatched(buffer: LogBuffer) = upload(buffer)
