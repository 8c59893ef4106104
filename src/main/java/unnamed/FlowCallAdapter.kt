/*
 * A Retrofit call adapter that wraps each call in a CallFlow around a CallExecutionBlock, and
 * reports the type given at construction as the response type.
 */
package unnamed

import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

class FlowCallAdapter : CallAdapter<Any?, Any>, Adapter {

    val type: Any?

    constructor() {
        type = Any()
    }

    constructor(type: Any?) {
        this.type = type
    }

    public override fun adapt(call: Call<Any?>): Any {
        return CallFlow(1, CallFlow(CallExecutionBlock(call, null, 2)))
    }

    public override fun responseType(): Type {
        return type as Type
    }
}
