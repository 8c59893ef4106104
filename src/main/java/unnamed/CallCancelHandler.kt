/*
 * Wraps a Retrofit call as a Callback3, so invoking the callback cancels that call.
 */
package unnamed

import retrofit2.Call

// Cancels the call; the argument is the cancellation cause
class CallCancelHandler(private val call: Call<*>, private val kind: Int) : Callback3 {
	override fun invoke(it: Any?) {
		// Every branch casts the argument to Throwable? and then cancels, so kind never changes
		// the result; a non-null argument that is not a Throwable throws ClassCastException before
		// cancel runs.
		when(kind) {
			0 -> {
				val it = it as Throwable?
				call.cancel()
			}
			1 -> {
				val it = it as Throwable?
				call.cancel()
			}
			2 -> {
				val it = it as Throwable?
				call.cancel()
			}
			else -> {
				val it = it as Throwable?
				call.cancel()
			}
		}
	}
}
