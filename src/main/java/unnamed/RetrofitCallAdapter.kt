/*
 * A Retrofit CallAdapter whose kind picks how calls are wrapped: kind 1 builds CallExecution with
 * mode 0 and others use mode 3, each wrapped twice in CallFlow. value serves both as the response
 * type and as a lock object.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

class RetrofitCallAdapter(@JvmField val kind: Int, @JvmField val value: Any?) : CallAdapter<Any, Any> {

    /**
     * Uses a fresh Object as value and creates a main-looper Handler with HandlerCallback, which
     * is not stored here.
     */
    constructor() : this(3, Any()) {
        Handler(Looper.getMainLooper(), HandlerCallback(1, this))
    }

    /** Waits until the lock on [value] is free. */
    fun syncLock() {
        synchronized(value!!) {
        }
    }

    override fun adapt(call: Call<Any>): Any {
        return when (kind) {
            1 -> {
                val execution = CallExecution(call, null, 0)
                val flow = CallFlow(execution)
                CallFlow(flow)
            }
            else -> {
                val execution = CallExecution(call, null, 3)
                val flow = CallFlow(execution)
                CallFlow(flow)
            }
        }
    }

    override fun responseType(): Type {
        return when (kind) {
            1 -> value as Type
            else -> value as Type
        }
    }

    companion object {
        @JvmField
        var instance: RetrofitCallAdapter? = null
    }
}
