package unnamed

internal class MapValuesView(
    /**
     * The backing map for this view.
     */
    private val backing: ArrayHashMap<Any?, Any?>,
) : AbstractMutableCollection<Any?>() {
    override fun clear() {
        backing.clear()
    }

    /**
     * A values view cannot insert because it has no key to insert under.
     */
    override fun addAll(elements: Collection<Any?>): Boolean = throw UnsupportedOperationException()

    override fun add(element: Any?): Boolean = throw UnsupportedOperationException()

    override fun contains(element: Any?): Boolean = backing.containsValue(element)

    override fun isEmpty(): Boolean = backing.isEmpty()

    override val size: Int
        get() = backing.size

    override fun iterator(): MutableIterator<Any?> = ArrayMapIterator(backing, 2)

    /**
     * Removes the specified element from the underlying map.
     * The element can be `null`.
     *
     * @param element the element to remove
     * @return `true` if the element has been removed, `false` if it was not present in the list.
     */
    override fun remove(element: Any?): Boolean {
        // Mutability is checked before the lookup, so this runs even when the element is absent.
        // Only one entry is removed, even if more than one would match.
        backing.ensureMutable()

        return super.remove(element)
    }

    /**
     * Removes from the underlying collection all the elements
     * which are contained within the specified [elements] collection.
     *
     * @param elements the elements to remove.
     * @return `true` if at least one element has been removed, `false` otherwise.
     */
    override fun removeAll(elements: Collection<Any?>): Boolean {
        // Checked before delegating, so the check runs even when nothing would be removed.
        backing.ensureMutable()
        return super.removeAll(elements)
    }

    /**
     * Retains only the elements in this collection that are contained in the specified collection.
     * Removes all other elements if they exist.
     *
     * @param elements the elements to retain.
     * @return `true` if any element has been removed, `false` otherwise.
     */
    override fun retainAll(elements: Collection<Any?>): Boolean {
        backing.ensureMutable()
        return super.retainAll(elements)
    }
}
