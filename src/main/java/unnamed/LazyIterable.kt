/*
 * Adapts a source to an Iterator chosen by kind: an array, an Iterable, reader lines, a
 * coroutine-driven block, a ready iterator or a ViewGroup's children.
 */
package unnamed

import android.view.ViewGroup
import java.io.BufferedReader

class LazyIterable(val kind: Int, val source: Any?) : IterableSource {

    constructor(block: Function2<Any?, Any?, Any?>) : this(3, block as SequenceBlock)

    constructor(reader: BufferedReader) : this(2, reader)

    override fun iterator(): Iterator<Any?> {
        return when (kind) {
            0 -> (source as Array<Any?>).iterator()
            1 -> (source as Iterable<Any?>).iterator()
            2 -> ReaderLineIterator(this)
            3 -> {
                val block = source as SequenceBlock
                // Each call builds a new iterator and coroutine, so the block runs again from the
                // start.
                val iterator = CoroutineIterator()
                iterator.nextStep = ReportUtils.createCoroutineFromBlock(iterator, iterator, block)
                iterator
            }
            // The iterator is returned as is, so repeated calls share one position.
            4 -> source as Iterator<Any?>
            else -> ChildIterator(source as ViewGroup)
        }
    }
}
