/*
 * Presents the keys of a BackingMap whose values are Booleans as a mutable set, so every read and
 * write goes straight to that map. Size, emptiness, membership and iteration delegate to the map;
 * single adds and removes use its key index, while bulk adds, removes and retains call
 * ensureMutable before running the inherited element-by-element loops. Java serialization
 * substitutes a CollectionSerialProxy, allowed only once the map is built.
 */
package unnamed

import java.io.NotSerializableException
import java.io.Serializable

/**
 * A mutable set of keys backed by a [BackingMap].
 */
@Suppress("DuplicatedCode")
class MapKeySetView<E>(val backingMap: BackingMap<E, Boolean>) : MutableSetBase<E>(0), Serializable {

    /**
     * Creates a view over a fresh BackingMap.
     */
    constructor() : this(BackingMap())

    /**
     * Returns the number of elements in this collection.
     */
    override fun elementCount(): Int = backingMap.entryCount

    /**
     * Returns `true` if this collection contains no elements.
     *
     * @return `true` if this collection contains no elements
     */
    override fun isEmpty(): Boolean {
        return backingMap.isEmpty()
    }

    override operator fun iterator(): Iterator<E> {
        val m = backingMap
        val entryIterator = BackingMapIterator<E, Boolean>(m, 1)
        return entryIterator
    }

    override fun contains(element: E): Boolean {
        return backingMap.containsKey(element)
    }

    override fun remove(element: E): Boolean {
        backingMap.ensureMutable()
        // A negative index means the key is absent, so nothing is removed and false is returned.
        val index = backingMap.indexOfKey(element)
        if (index < 0) {
            return false
        }
        backingMap.removeEntryAt(index)
        return true
    }

    /**
     * Adds the specified key to the backing map.
     *
     * @return `true` if the key was added
     */
    override fun add(element: E): Boolean {
        // Any non-negative slot returned by addKey counts as a successful add.
        return backingMap.addKey(element) >= 0
    }

    override fun addAll(elements: Collection<E>): Boolean {
        backingMap.ensureMutable()
        return super.addAll(elements)
    }

    /**
     * Removes all of the elements from this view, by removing all the mappings from the map
     * backing this view.
     */
    override fun clear() {
        backingMap.clear()
    }

    /**
     * Removes all of the elements of the given collection from this set.
     *
     * @param elements collection containing elements to be removed from this set
     * @return `true` if this set changed as a result of this call
     */
    override fun removeAll(elements: Collection<E>): Boolean {
        backingMap.ensureMutable()
        return super.removeAll(elements)
    }

    /**
     * Retains only the elements in this set that are contained in the specified collection. In other
     * words, removes from this set all of its elements that are not contained in the specified
     * collection.
     *
     * @param elements collection containing elements to be retained in this set
     * @return `true` if this set changed as a result of this call
     */
    override fun retainAll(elements: Collection<E>): Boolean {
        backingMap.ensureMutable()
        return super.retainAll(elements)
    }

    /**
     * Java serialization hook: the proxy is written in place of this object, and serializing while
     * the map is still being built throws NotSerializableException.
     */
    private fun writeReplace(): Any {
        return if (backingMap.isBuilt) CollectionSerialProxy(
            this,
            1
        ) else throw NotSerializableException("The set cannot be serialized while it is being built.")
    }

    companion object {
        /**
         * Shared instance over BackingMap.EMPTY rather than a new map.
         */
        @JvmField
        val DEFAULT: MapKeySetView<*> = MapKeySetView(BackingMap.EMPTY)
    }
}
