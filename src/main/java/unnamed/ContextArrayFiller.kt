/*
 * Each call stores element at index.element and advances that shared counter, so successive calls
 * fill elements in order.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ContextArrayFiller(@JvmField val elements: Array<CoroutineContext?>, @JvmField val index: Ref.IntRef) :
    Lambda<Unit>(2), Function2<Unit, ContextElement2, Unit> {
    override fun invoke(unit: Unit, element: ContextElement2) {
        elements[index.element++] = element
    }
}
