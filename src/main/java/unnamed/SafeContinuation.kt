/*
 * Wraps a continuation so its result can arrive before or after the caller decides to suspend, and
 * only once. result starts as UNDECIDED, and resumeWith and getOrThrowResult race on it through
 * compare-and-set on RESULT. If the resume wins, the value is returned directly; if the suspend
 * wins, the value goes to delegate later.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import unnamed.CoroutineSingletons.COROUTINE_SUSPENDED
import unnamed.CoroutineSingletons.RESUMED
import unnamed.CoroutineSingletons.UNDECIDED

class SafeContinuation(
    @JvmField val delegate: Continuation<Any?>
) : Continuation<Any?>, CoroutineStackFrame {

    public override val context: CoroutineContext
        get() = delegate.context

    @Volatile
    private var result: Any? = UNDECIDED

    public override fun resumeWith(result: Any?) {
        while (true) { // lock-free loop
            val cur = this.result // atomic read
            when {
                // Resuming before getOrThrowResult stores the result so it is returned directly.
                cur === UNDECIDED -> if (RESULT.compareAndSet(this, UNDECIDED, result)) return
                cur === COROUTINE_SUSPENDED -> if (RESULT.compareAndSet(this, COROUTINE_SUSPENDED, RESUMED)) {
                    delegate.resumeWith(result)
                    return
                }
                else -> throw IllegalStateException("Already resumed")
            }
        }
    }

    fun getOrThrowResult(): Any? {
        var result = this.result // atomic read
        if (result === UNDECIDED) {
            // Suspending first means a later resumeWith forwards the result to delegate instead.
            if (RESULT.compareAndSet(this, UNDECIDED, COROUTINE_SUSPENDED)) return COROUTINE_SUSPENDED
            result = this.result // reread volatile var
        }
        return when {
            result === RESUMED -> COROUTINE_SUSPENDED // already called continuation, indicate SUSPENDED upstream
            result is ResultFailure -> throw result.exception
            else -> result // either COROUTINE_SUSPENDED or data
        }
    }

    override fun toString(): String = "SafeContinuation for $delegate"

    public override val callerFrame: CoroutineStackFrame?
        get() = delegate as? CoroutineStackFrame

    companion object {
        @JvmField
        val RESULT = AtomicReferenceFieldUpdater.newUpdater(SafeContinuation::class.java, Any::class.java, "result")
    }
}
