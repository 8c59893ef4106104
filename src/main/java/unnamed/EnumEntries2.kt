package unnamed

import java.io.Serializable

/**
 * Read-only list of enum constants. It relies on entries[i].ordinal == i, which contains and
 * indexOf use instead of scanning.
 */
class EnumEntries2 (private val entries: Array<Enum<*>>) : e0<Enum<*>>(0), dp<Enum<*>>, Serializable {
    /**
     * Serialization writes fp(entries) in place of this object.
     */
    private fun writeReplace(): Any = fp(entries)
    override fun a(): Int = entries.size
    override fun contains(element: Enum<*>): Boolean {
        // Enums are compared by identity, so we can verify estimated position in the array
        // and avoid equals call
        return element.ordinal >= 0 && element.ordinal < entries.size && entries[element.ordinal] === element
    }
    override fun get(index: Int): Enum<*> {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }
    override fun indexOf(element: Enum<*>): Int {
        // Enums are compared by identity, so we can verify estimated position in the array
        // and avoid equals call
        val ordinal = element.ordinal
        return if (ordinal in entries.indices && entries[ordinal] === element) ordinal else -1
    }
    /**
     * Each enum constant appears at most once, so the first and last index are the same.
     */
    override fun lastIndexOf(element: Enum<*>): Int = indexOf(element)
}
