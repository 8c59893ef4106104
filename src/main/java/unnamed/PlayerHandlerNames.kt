/*
 * Names that the player's handlers of another R8 pass call (ResolutionSwitchCallback,
 * PlayerErrorHandler, PlayerCommandListener), given to the classes of this tree that do that work
 * under other names.
 */
package unnamed

import com.lorviro.tv.modules.media.player.PlayerViewModel
import kotlinx.coroutines.CoroutineScope

/** A callback of three arguments. */
typealias TriFunction = (Any?, Any?, Any?) -> Any?

fun ToastUtil.showToastInfo(tip: String, alternate: Boolean) = showShort(tip, alternate)

fun ToastUtil.showToastRes(messageRes: Int) = showResource(messageRes)

fun ToastUtil.showShortToast(tip: String, alternate: Boolean) = showShort(tip, alternate)

fun ToastUtil.showToast(messageRes: Int) = showResource(messageRes)

/** The application context holder. */
typealias AppRuntime = AppContextProvider

/** The license-error coroutine (as PlayerViewModel.handleLicenseError launches it): emits the code and message. */
@Suppress("FunctionName")
fun LicenseErrorCoroutine(code: Int, viewModel: PlayerViewModel, msg: String, completion: Any?): suspend CoroutineScope.() -> Any? =
    FetchFnIdCoroutine(viewModel, code, msg, completion, 13)
