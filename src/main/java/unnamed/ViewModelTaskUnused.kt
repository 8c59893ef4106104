/*
 * The first commit's versions of members of ViewModelTask that the build does not hold as they
 * were (invokeSuspend), kept out of the build (see the README): the built ViewModelTask has its
 * own invokeSuspend; they need names that exist nowhere here, or that the tree's classes lack or
 * hide: tc. It keeps the class's first-commit name.
 *
 * Of invokeSuspend only kind 0 stands here: kind 1 and the else kind stand as they were in the
 * built ViewModelTask and are not repeated.
 */
package unnamed

import com.lorviro.tv.ui.main.viewmodel.HomeViewModel

class ViewModelTask(val model: HomeViewModel, completion: ResumableCallback?, val kind: Int) : SuspendBlock(2, completion), Function2<Any?, Any?, Any?> {
    override fun invokeSuspend(obj: Any?): Any? {
        val viewModel = model
        var result: Any? = obj
        when (kind) {
            0 -> {
                // Label 1 is where the call resumes. Any other label means the task was resumed
                // without first being invoked.
                when (label) {
                    0 -> {
                        ResultUtils.checkResult(result)
                        // label is set before the suspending call, so a resume lands in the result
                        // branch.
                        label = 1
                        run {
                            val handle = tc(1, BitmapUtils.intercept(this))
                            handle.setUp()

                            val onFail = ContinuationResponseHandler(handle, 4)
                            val onSuccess = PersonSuccessHandler(handle, 2)

                            val request = ApiCallContinuation2(1, null, 9)

                            val client = NetworkClient.client
                            NetworkClient.request(request, onFail, onSuccess, false)

                            // The handle's result is returned as is. If it is the suspension
                            // marker, the handler's later resume comes back through label 1.
                            result = handle.result()
                            return result
                        }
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
