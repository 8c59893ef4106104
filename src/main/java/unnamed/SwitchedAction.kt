/*
 * A small callback bound to a target; kind picks what it does. 7 wraps a scheduled task and
 * cancels it when invoked. The others (2: cast state changed, 18: filter panel hidden, 20: lazy
 * layout of a directory cell) have nothing left to do once they are called.
 */
package unnamed

import java.util.concurrent.Future

class SwitchedAction(private val kind: Int, private val target: Any?) : () -> Any?, (Any?) -> Any? {
    override fun invoke(): Any? {
        if (kind == 7) (target as? Future<*>)?.cancel(false)
        return Unit
    }

    override fun invoke(p1: Any?): Any? = invoke()
}
