/*
 * Turns one Retrofit Call into values emitted to a FlowCollector, in four variants: the call is
 * either enqueued with a callback or executed on the current thread, and either the body or the
 * whole Response is emitted. The enqueued variants send every caught exception through
 * dispatchAndThrow, while the executed variants fail straight from their suspension.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Suspends until Retrofit's callback fires, and cancels the Call if the coroutine is cancelled;
 * every HTTP status, 4xx and 5xx included, resumes normally with the Response.
 */
private suspend fun <T> Call<T>.awaitEnqueued(): Response<T> =
    suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { cancel() }

        enqueue(
            object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    continuation.resume(response)
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    continuation.resumeWithException(t)
                }
            },
        )
    }

// Rethrows only after a hop through the dispatcher, so the exception reaches the caller asynchronously.
private suspend fun Exception.dispatchAndThrow(): Nothing {
    // Returning COROUTINE_SUSPENDED parks the coroutine, and resuming through intercepted()
    // delivers the exception on the caller's own dispatcher, so this function never returns
    // normally.
    suspendCoroutineUninterceptedOrReturn<Nothing> { continuation ->
        Dispatchers.Default.dispatch(
            continuation.context,
            Runnable {
                continuation.intercepted().resumeWithException(this@dispatchAndThrow)
            },
        )
        COROUTINE_SUSPENDED
    }
}

suspend fun FlowCollector<Any>.emitEnqueuedBody(call: Call<Any>) {
    // The try also covers emit, so exceptions thrown by downstream collectors, cancellation
    // included, take the same dispatched rethrow.
    try {
        val response = call.awaitEnqueued()
        if (response.isSuccessful) {
            // A non-2xx status becomes HttpException, and !! turns a null body into an exception;
            // both reach the catch below.
            emit(response.body()!!)
        } else {
            throw HttpException(response)
        }
    } catch (e: Exception) {
        e.dispatchAndThrow()
    }
}

suspend fun FlowCollector<Any>.emitEnqueuedResponse(call: Call<Any>) {
    try {
        // Emits the Response for every status; only transport failures and downstream exceptions
        // reach the catch.
        emit(call.awaitEnqueued())
    } catch (e: Exception) {
        e.dispatchAndThrow()
    }
}

suspend fun FlowCollector<Any>.emitExecutedBody(call: Call<Any>) {
    // execute() blocks the current thread inside the block, so the continuation is resumed before
    // the coroutine would suspend.
    val body = suspendCancellableCoroutine<Any> { continuation ->
        continuation.invokeOnCancellation { call.cancel() }
        try {
            val response = call.execute()
            if (response.isSuccessful) {
                continuation.resume(response.body()!!)
            } else {
                continuation.resumeWithException(HttpException(response))
            }
        } catch (e: Exception) {
            continuation.resumeWithException(e)
        }
    }
    // emit lies outside the try, so downstream exceptions propagate directly.
    emit(body)
}

suspend fun FlowCollector<Any>.emitExecutedResponse(call: Call<Any>) {
    val response = suspendCancellableCoroutine<Response<Any>> { continuation ->
        continuation.invokeOnCancellation { call.cancel() }
        try {
            continuation.resume(call.execute())
        } catch (e: Exception) {
            continuation.resumeWithException(e)
        }
    }
    emit(response)
}
