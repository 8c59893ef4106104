/*
 * Describes one database index by name, uniqueness, columns and per-column sort orders, and
 * defaults the orders to ascending. Equality and hashing treat every name that starts with
 * "index_" as the same name.
 */
package unnamed

import java.util.ArrayList

class IndexInfo(
    val name: String,
    val unique: Boolean,
    val columns: List<String>,
    var orders: List<String>
) {
    init {
        // An empty order list becomes one "ASC" per column. For example, columns [a, b] give [ASC,
        // ASC], so the index equals one that lists those orders explicitly.
        if (orders.isEmpty()) {
            val size = columns.size
            val list = ArrayList<String>(size)
            for (i in 0 until size) {
                list.add("ASC")
            }
            orders = list
        }
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is IndexInfo) return false
        val indexInfo = o
        val otherName = indexInfo.name
        val otherUnique = indexInfo.unique
        if (unique == otherUnique &&
                columns == indexInfo.columns &&
                orders == indexInfo.orders) {
            // Two prefixed names match whatever follows the prefix, and a prefixed name never
            // matches an unprefixed one.
            if (name.startsWith("index_")) {
                return otherName.startsWith("index_")
            }
            return name == otherName
        }
        return false
    }

    override fun hashCode(): Int {
        // All prefixed names share one fixed hash, so indexes that are equal under equals also
        // hash alike.
        var result = if (name.startsWith("index_")) ROOM_INDEX_PREFIX_HASH else name.hashCode()
        result = result * 31 + if (unique) 1 else 0
        result = result * 31 + columns.hashCode()
        result = result * 31 + orders.hashCode()
        return result
    }

    override fun toString(): String {
        return "Index{" +
                "name='" + name + '\'' +
                ", unique=" + unique +
                ", columns=" + columns +
                ", orders=" + orders +
                "'}"
    }

    private companion object {
        const val ROOM_INDEX_PREFIX_HASH: Int = -1184239155
    }
}
