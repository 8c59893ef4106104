/*
 * Starts server requests through the app's request pipeline (AppNetwork): the request runs in the
 * background; a successful response goes to onSuccess, a failure to onFail.
 */
package unnamed

object RequestExecutor {
    @JvmStatic
    fun launchRequest(request: suspend () -> Any?, onFail: FailureCallback, onSuccess: Callback3, forceRefresh: Boolean) =
        AppNetwork.launchRequest(request, onFail, onSuccess, forceRefresh)

    @JvmStatic
    fun execute(request: suspend () -> Any?, onFail: FailureCallback, onSuccess: Callback3, forceRefresh: Boolean) =
        AppNetwork.launchRequest(request, onFail, onSuccess, forceRefresh)

    /** Runs the request in the caller's coroutine. */
    @JvmStatic
    suspend fun execute(onFail: FailureCallback, onSuccess: Callback3, request: suspend () -> Any?) {
        ConnectCoroutine(onFail, onSuccess, false, request).invoke(null)
    }
}
