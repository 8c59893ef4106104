/*
 * Yields items of a tree depth-first in pre-order without recursion: each item from next goes to
 * transform, and a non-empty child iterator it returns becomes current while the parent waits on
 * stack.
 */
package unnamed

class DeepRecursiveIterator(
    root: ViewGroupWrapper,
    private val transform: Function1<Any?, Iterator<Any?>?>,
) : Iterator<Any?> {
    private val stack: ArrayList<Iterator<Any?>> = ArrayList<Iterator<Any?>>()
    private var current: Iterator<Any?> = root

    override fun hasNext(): Boolean {
        return current.hasNext()
    }

    override fun next(): Any? {
        val item = current.next()
        val subIterator = transform.invoke(item)

        val stack = this.stack
        if (subIterator != null && subIterator.hasNext()) {
            stack.add(current)
            current = subIterator
        } else {
            // Pops every exhausted level, so hasNext on current covers the whole remaining walk.
            while (!current.hasNext() && !stack.isEmpty()) {
                current = stack.last()
                stack.removeLast()
            }
        }
        return item
    }
}
