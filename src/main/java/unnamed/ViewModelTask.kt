/*
 * Runs one of three HomeViewModel loads as a resumable suspend block chosen by kind. Kind 0 sends
 * a NetworkClient request and suspends until one of its handlers resumes it; kind 1 calls
 * fetchFirstSection; and kind 2, or any other value, calls fetchSecondSection. invoke builds a
 * fresh instance through create and starts it with Unit. invokeSuspend starts the work at label 0
 * and returns the resumed result at label 1.
 */
package unnamed

import com.lorviro.tv.ui.main.viewmodel.HomeViewModel
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.suspendCancellableCoroutine

class ViewModelTask(val model: HomeViewModel, completion: ResumableCallback?, val kind: Int) : SuspendBlock(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * 0 means not started and 1 means waiting for the result; any other value throws.
     */
    var label: Int = 0

    /**
     * value is ignored, and any kind other than 0 or 1 becomes 2, so kind 7 yields a kind-2 task.
     */
    override fun create(value: Any?, completion: ResumableCallback?): ResumableCallback {
        return when (kind) {
            0 -> ViewModelTask(model, completion, 0)
            1 -> ViewModelTask(model, completion, 1)
            else -> ViewModelTask(model, completion, 2)
        }
    }

    /**
     * Each invoke starts a new instance, so this instance's label is never advanced by it.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val receiver = scope
        val callback = completion as ResumableCallback?
        return when (kind) {
            0 -> (create(receiver, callback) as ViewModelTask).invokeSuspend(UnitValue.INSTANCE)
            1 -> (create(receiver, callback) as ViewModelTask).invokeSuspend(UnitValue.INSTANCE)
            else -> (create(receiver, callback) as ViewModelTask).invokeSuspend(UnitValue.INSTANCE)
        }
    }

    override fun invokeSuspend(obj: Any?): Any? {
        val viewModel = model
        var result: Any? = obj
        when (kind) {
            0 -> {
                when (label) {
                    0 -> {
                        ResultUtils.checkResult(result)
                        // label is set before the work starts, so a resume enters the label 1
                        // branch.
                        label = 1
                        run {
                            // Both handlers hold the cancellable continuation, and whichever one
                            // the client calls resumes this coroutine.
                            val request = suspend { suspendCancellableCoroutine<Any?> { handle ->
                            val onFail = ContinuationResponseHandler(handle, 4)
                            val onSuccess = PersonSuccessHandler(handle, 2)

                            val request = ApiCallContinuation2(1, null, 9)

                            val client = NetworkClient.client
                            NetworkClient.request(request, onFail, onSuccess, false)
                            } }

                            // This returns COROUTINE_SUSPENDED while the request is pending, which
                            // passes up to the caller, or returns the value directly.
                            result = request.startCoroutineUninterceptedOrReturn(this)
                            return result
                        }
                    }
                    1 -> {
                        ResultUtils.checkResult(result)
                        // The value the request resumed with is returned after checkResult.
                        return result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            1 -> {
                when (label) {
                    0 -> {
                        ResultUtils.checkResult(result)
                        label = 1
                        // The task itself is the continuation, so if the fetch suspends,
                        // invokeSuspend later resumes at label 1 with its result.
                        result = HomeViewModel.fetchFirstSection(viewModel, this)
                        return result
                    }
                    1 -> {
                        ResultUtils.checkResult(result)
                        return result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            else -> {
                when (label) {
                    0 -> {
                        ResultUtils.checkResult(result)
                        label = 1
                        // Same path as kind 1, with fetchSecondSection in place of
                        // fetchFirstSection.
                        result = HomeViewModel.fetchSecondSection(viewModel, this)
                        return result
                    }
                    1 -> {
                        ResultUtils.checkResult(result)
                        return result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
        }
    }
}
