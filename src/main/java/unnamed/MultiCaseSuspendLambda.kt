/*
 * Runs one of several small suspend blocks chosen by caseId, each built around the two values held
 * in first and second plus the receiver passed to invoke. The blocks cast those values to an
 * activity, view model or response and then either collect a flow into a collector object or emit
 * a result into a view-model flow. Which slot holds which object differs by case, so a creator
 * must fill first and second exactly as the chosen case casts them, or invoke fails with a
 * ClassCastException.
 */
package unnamed

import com.lorviro.base.entity.login.FnConnectInfoModel
import com.lorviro.base.entity.user.UserInfoModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.modules.login.LoginActivity
import com.lorviro.tv.modules.login.LoginViewModel
import com.lorviro.tv.modules.server.connectDevice.ConnectDeviceActivity
import com.lorviro.tv.ui.movie_list.viewmodel.MoviesViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Several coroutine blocks sharing one class; [caseId] selects the block that runs.
 * [first] and [second] hold the values the block captured.
 */
@Suppress("UNCHECKED_CAST")
class MultiCaseSuspendLambda(
    val caseId: Int,
    var first: Any?,
    val second: Any?
) : suspend (Any?) -> Any? {

    /**
     * The block is stored in second and later run by case 14 with the receiver as its
     * CoroutineScope.
     */
    constructor(block: suspend CoroutineScope.() -> Any?) : this(14, null, block)

    /**
     * first is left null here, so this form suits only cases that read nothing from first, such as
     * 14 and 15.
     */
    constructor(second: Any?, caseId: Int) : this(caseId, null, second)

    /**
     * The form of a block with one captured value (an R8 lambda: value, continuation, case): the
     * value goes into both slots, as each case reads the one it needs.
     */
    constructor(captured: Any?, continuation: Continuation<*>?, caseId: Int) : this(caseId, captured, captured)

    /** The form of a block with two captured values (value, value, continuation, case). */
    constructor(first: Any?, second: Any?, continuation: Continuation<*>?, caseId: Int) : this(caseId, first, second)

    // receiver is the scope, producer or collector the block is started with
    override suspend fun invoke(receiver: Any?): Any? {
        // Each branch yields the value of its last expression, which is mostly Unit.
        return when (caseId) {
            5 -> {
                val that = second as UserInfoModel
                val connectDeviceActivity = first as ConnectDeviceActivity
                val loginViewModel = connectDeviceActivity.viewModel
                loginViewModel.loginWithToken((that.token!!))
                    .collect(LoginStateCollector(connectDeviceActivity, that, 0))
            }
            7 -> {
                // A response whose data is null emits nothing, so collectors of connectInfoFlow
                // only ever see non-null connect info.
                val fnConnectInfoModel = (first as BaseResponse<*>).data as FnConnectInfoModel?
                if (fnConnectInfoModel != null) {
                    (second as ServerSourceHolder).connectInfoFlow.emit(fnConnectInfoModel)
                }
                Unit
            }
            14 -> {
                (second as suspend CoroutineScope.() -> Any?).invoke(receiver as CoroutineScope)
                Unit
            }
            15 -> {
                val activity = second as LoginActivity
                val scope = receiver as CoroutineScope
                activity.viewModel.loginResultFlow
                    .collect(LoginStateCollector(scope, activity, 4))
            }
            17 -> {
                (first as LoginViewModel).inputFlow.emit(second as String)
                Unit
            }
            21 -> {
                (first as MoviesViewModel).filterTagsFlow.emit(second as ArrayList<*>)
                Unit
            }
            // The other blocks of this class served screens that now start their own coroutines;
            // no caller creates them any more. They stand in the kept-out
            // MultiCaseSuspendLambdaUnused.kt.
            else -> Unit
        }
    }
}
