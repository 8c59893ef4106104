/*
 * Adapts an ElementSource to Iterable, giving a fresh ElementSourceIterator per call.
 */
package unnamed

class ObjectIterable(val source: ElementSource) : Iterable<Any?> {
    override fun iterator(): Iterator<Any?> = ElementSourceIterator(source)
}
