/*
 * A callable reference to FlowCollector.emit that takes three untyped arguments (collector, value,
 * continuation), so emit fits where a three-argument function is expected.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.FlowCollector

class StreamEmitReference(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, owner, name, signature, flags), Function3Callback {

    /**
     * The casts fail if the arguments come in another order.
     */
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? =
        (p0 as FlowCollector<Any?>).emit(p1, p2 as Continuation<*>)

    companion object {
        @JvmField
        val EMIT_INSTANCE = StreamEmitReference(3, FlowCollector::class.java, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0)
    }
}
