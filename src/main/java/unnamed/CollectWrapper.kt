/*
 * Collects into a given collector in one of two ways, chosen by which constructor built the
 * object. In mode 0 it forwards collection to a wrapped CollectWrapper through a CountingCollector
 * that shares an IntRef counter. An abort tagged with this collector stops that collection without
 * an error. In mode 1 it runs a suspend block against a SafeCollector tied to the caller's
 * coroutine context and always releases that collector afterwards.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

class CollectWrapper : DataSource {
    /**
     * Mode 0 pairs with a CollectWrapper delegate, and any other value pairs with a suspend block;
     * the casts in collect rely on each constructor setting both together.
     */
    val mode: Int
    val delegate: Any?

    constructor(value: CollectWrapper) {
        this.mode = 0
        this.delegate = value
    }

    constructor(block: suspend (FlowCollector) -> Unit) {
        this.mode = 1
        this.delegate = block
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector) {
        when (mode) {
            0 -> {
                val intRef = Ref.IntRef()
                try {
                    (delegate as CollectWrapper).collect(CountingCollector(intRef, collector, 2))
                } catch (exception: SuspendException) {
                    // An abort raised for this collector ends collection quietly; any other is passed on.
                    if (exception.kind !== collector) {
                        throw exception
                    }
                }
            }

            else -> {
                // The block emits through a collector bound to the calling context.
                val safeCollector = SafeCollector(collector, coroutineContext)
                try {
                    (delegate as suspend (FlowCollector) -> Unit).invoke(safeCollector)
                } finally {
                    // Running this in finally releases the safe collector even when the block
                    // throws or is cancelled.
                    safeCollector.releaseIntercepted()
                }
            }
        }
    }
}
