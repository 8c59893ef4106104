/*
 * Walks an ArrayHashMap position by position and, depending on kind, returns entries (0), keys (1)
 * or values (any other kind). Each call to next runs the same steps: checkForComodification, a
 * bounds check of nextIndex against map.size, moving both cursors forward, reading the slot, then
 * advance() from HashIterator.
 */
package unnamed

class ArrayMapIterator<T>(
    map: ArrayHashMap<Any?, Any?>,
    private val kind: Int,
) : HashIterator(
        map = map,
    ),
    MutableIterator<T?> {
    @Suppress("UNCHECKED_CAST")
    override fun next(): T? =
        when (kind) {
            0 -> {
                checkForComodification()
                val index = nextIndex
                if (index >= map.size) throw NoSuchElementException()
                nextIndex = index + 1
                lastIndex = index
                // An entry is only a view on the map plus a position, so each call builds a fresh
                // HashMapEntry rather than reading a stored object.
                val entry = HashMapEntry(map, index)
                advance()
                entry as T?
            }

            1 -> {
                checkForComodification()
                val index = nextIndex
                if (index >= map.size) throw NoSuchElementException()
                nextIndex = index + 1
                lastIndex = index
                val value = map.keys[index]
                advance()
                value as T?
            }

            else -> {
                checkForComodification()
                val index = nextIndex
                if (index >= map.size) throw NoSuchElementException()
                nextIndex = index + 1
                lastIndex = index
                // values is nullable on the map and is asserted non-null here, so a map without a
                // values array throws when iterated by value.
                val value = map.values!![lastIndex]
                advance()
                value as T?
            }
        }
}
