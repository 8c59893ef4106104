/*
 * Adapts Retrofit calls by wrapping each Call in a CallFlowBuilder and two SuspendingAdapter
 * layers, with type choosing the builder mode. value serves as the response type and as a lock
 * object.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.view.accessibility.AccessibilityNodeInfo
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

/**
 * Retrofit 调用适配器，按 type 选择适配方式
 */
class ResponseCallAdapter(
    val type: Int,
    val value: Any?
) : CallAdapter<Any, Any> {

    override fun responseType(): Type {
        return when (type) {
            1 -> value as Type
            else -> value as Type
        }
    }

    override fun adapt(call: Call<Any>): Any {
        // Type 1 builds with mode 1; every other type, including the default 3, uses mode 3.
        return when (type) {
            1 -> {
                val callWrap = CallFlowBuilder(call, null, 1)
                val wrapper = SuspendingAdapter(callWrap)
                SuspendingAdapter(1, wrapper)
            }
            else -> {
                val callWrap = CallFlowBuilder(call, null, 3)
                val wrapper = SuspendingAdapter(callWrap)
                SuspendingAdapter(1, wrapper)
            }
        }
    }

    constructor() : this(3, Any()) {
        // The main-looper Handler built here is not kept; only its MessageCallback receives this
        // adapter.
        Handler((Looper.getMainLooper()), MessageCallback(1, this))
    }

    companion object {
        @JvmField
        var instance: ResponseCallAdapter? = null

        @JvmStatic
        fun ofCollectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int): ResponseCallAdapter {
            return ResponseCallAdapter(
                0,
                AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode)
            )
        }
    }

    fun syncNoop() {
        // The !! makes a null value throw before any lock is taken.
        synchronized(value!!) { }
    }
}
