/*
 * A mutable set that stores its elements as the keys of an ArrayHashMap and sends each operation
 * to that map. The bulk mutators call checkMutable, then fall back to AbstractMutableSet's
 * element-by-element defaults. Serialization swaps in a SerializedSet, and this is refused while
 * the map is still building.
 */
package unnamed

import java.io.NotSerializableException
import java.io.Serializable

class BuilderBackedSet(val backing: ArrayHashMap) : AbstractMutableSet<Any?>(), Serializable {

    constructor() : this(ArrayHashMap())

    /**
     * Returns true only when addKey gives a non-negative result.
     */
    override fun add(element: Any?) = backing.addKey(element) >= 0

    override fun addAll(elements: Collection<Any?>): Boolean {
        // The check runs first so that an empty collection is still rejected on a non-mutable map,
        // since the inherited loop would call no add for it.
        backing.checkMutable()
        return super.addAll(elements)
    }

    override fun clear() = backing.clear()

    override val size: Int
        get() = backing.size

    override fun contains(element: Any?) = backing.containsKey(element)

    override fun isEmpty() = backing.isEmpty()

    override fun iterator() = ArrayMapIterator(backing, 1)

    override fun remove(element: Any?): Boolean {
        backing.checkMutable()
        val indexer = backing.indexOf(element)

        // A negative index means the element is absent, so the map is left untouched.
        if (indexer < 0) return false
        backing.removeAt(indexer)
        return true
    }

    override fun removeAll(elements: Collection<Any?>): Boolean {
        backing.checkMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<Any?>): Boolean {
        backing.checkMutable()
        return super.retainAll(elements)
    }

    private fun writeReplace(): Any {
        // Java serialization calls writeReplace, so this runs on every attempt to serialize the
        // set.
        if (backing.building) throw NotSerializableException("The set cannot be serialized while it is being built.")
        return SerializedSet(this, 1)
    }

    companion object {
        val EMPTY = BuilderBackedSet(ArrayHashMap.EMPTY)
    }
}
