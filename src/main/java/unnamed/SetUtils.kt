/*
 * List helpers that take an element off either end, and an addAll that reports whether any element
 * was added.
 */
package unnamed

/** Collection helpers. */
object SetUtils {
    /**
     * Throws on an empty list, unlike removeFirstOrNull, which returns null.
     */
    @JvmStatic
    fun <T> removeLast(list: MutableList<T>): T = list.removeAt(list.lastIndex)

    @JvmStatic
    fun <T> removeFirstOrNull(list: MutableList<T>): T? = if (list.isEmpty()) null else list.removeAt(0)

    @JvmStatic
    fun <T> addAll(target: MutableCollection<in T>, elements: Iterable<T>): Boolean {
        var changed = false
        for (e in elements) if (target.add(e)) changed = true
        return changed
    }
}
