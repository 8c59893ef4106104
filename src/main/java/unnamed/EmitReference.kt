/*
 * Adapts emit into a three-argument Ev callable, passing value and continuation straight through.
 */
package unnamed

import kotlin.coroutines.Continuation

// Function reference to Ms.emit.
internal object EmitReference : Ev<Ms, Any?, Continuation<Any?>, Any?> {
    override fun invoke(p1: Ms, p2: Any?, p3: Continuation<Any?>): Any? = p1.emit(p2, p3)
}
