/*
 * Merges two sets into a new LinkedHashSet that keeps this set's order first, then the order of
 * the new elements.
 */
package unnamed

fun <T> Set<T>.plus(elements: Set<T>): LinkedHashSet<T> {
    val convert = when {
        elements is Collection<*> -> elements.size
        else -> null
    }
    // A Set is always a Collection, so the hint is this.size + elements.size; for example, sizes 3
    // and 4 give mapCapacity(7).
    val result = LinkedHashSet<T>(ConfigMapUtils.mapCapacity(convert?.let { this.size + it } ?: (this.size * 2)))
    result.addAll(this)
    SetUtils.addAll(result, elements)
    return result
}
