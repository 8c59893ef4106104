/*
 * Presents an ArrayHashMap as a set view: mode 0 behaves as its entry set, any other mode as its
 * key set. Size, lookups, iteration and removals all go straight to the backing map, so changes
 * through the view show in the map and map changes show in the view. Adding is rejected in both
 * modes. Each remove, removeAll and retainAll call runs ensureMutable on the map before changing
 * it.
 */
package unnamed

class MapKeysEntriesView(
    @JvmField val backing: ArrayHashMap<Any?, Any?>,
    @JvmField val mode: Int,
) : AbstractMutableSet<Any?>() {
    override val size: Int
        get() = when (mode) {
            0 -> backing.size
            else -> backing.size
        }

    override fun add(element: Any?): Boolean {
        return when (mode) {
            0 -> throw UnsupportedOperationException()
            else -> throw UnsupportedOperationException()
        }
    }

    override fun addAll(elements: Collection<Any?>): Boolean {
        return when (mode) {
            0 -> throw UnsupportedOperationException()
            else -> throw UnsupportedOperationException()
        }
    }

    override fun clear() {
        return when (mode) {
            0 -> backing.clear()
            else -> backing.clear()
        }
    }

    /**
     * Any nonzero mode becomes 1 here, so the iterator yields entries for mode 0 and keys
     * otherwise, matching what contains accepts.
     */
    override fun iterator(): MutableIterator<Any?> {
        return when (mode) {
            0 -> ArrayMapIterator(backing, 0)
            else -> ArrayMapIterator(backing, 1)
        }
    }

    override fun contains(element: Any?): Boolean {
        return when (mode) {
            0 -> {
                // Entries mode answers false for anything that is not a Map.Entry instead of
                // throwing.
                if (element !is Map.Entry<*, *>) return false
                backing.containsEntry(element)
            }
            else -> backing.containsKey(element)
        }
    }

    /**
     * Key mode uses the inherited check, which tests each element through contains.
     */
    override fun containsAll(elements: Collection<Any?>): Boolean {
        return when (mode) {
            0 -> backing.containsAllEntries(elements)
            else -> super.containsAll(elements)
        }
    }

    override fun isEmpty(): Boolean {
        return when (mode) {
            0 -> backing.isEmpty()
            else -> backing.isEmpty()
        }
    }

    override fun remove(element: Any?): Boolean {
        return when (mode) {
            0 -> {
                if (element !is Map.Entry<*, *>) return false
                backing.ensureMutable()
                // An entry is removed only if its key is present and the stored value equals its
                // value; for example entry (k, 2) against a stored 3 returns false and leaves the
                // map unchanged.
                val index = backing.indexOf(element.key)
                if (index < 0) return false
                if (backing.valuesArray!![index] != element.value) return false
                backing.removeAt(index)
                true
            }
            else -> {
                backing.ensureMutable()
                val index = backing.indexOf(element)
                if (index < 0) return false
                backing.removeAt(index)
                true
            }
        }
    }

    /**
     * The inherited bulk removal does the element-by-element work; ensureMutable runs once up
     * front, even when nothing ends up removed.
     */
    override fun removeAll(elements: Collection<Any?>): Boolean {
        return when (mode) {
            0 -> {
                backing.ensureMutable()
                super.removeAll(elements)
            }
            else -> {
                backing.ensureMutable()
                super.removeAll(elements)
            }
        }
    }

    override fun retainAll(elements: Collection<Any?>): Boolean {
        return when (mode) {
            0 -> {
                backing.ensureMutable()
                super.retainAll(elements)
            }
            else -> {
                backing.ensureMutable()
                super.retainAll(elements)
            }
        }
    }
}
