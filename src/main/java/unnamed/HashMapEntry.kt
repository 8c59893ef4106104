/*
 * Exposes one slot of an ArrayHashMap as a mutable entry: key and value are read from the map's
 * arrays at the fixed index on every access, so the entry reflects later writes to that slot.
 * Equality matches any Map.Entry with equal key and value, and the hash xors both hashes, using 0
 * for null.
 */
package unnamed

class HashMapEntry<K, V> : MutableMap.MutableEntry<K, V> {
	val map: ArrayHashMap<K, V>

	override val key: K
        get() {return map.keysArray[index]}

	val index: Int

	override // Map.Entry
	val value: V
        get() {val values = map.valuesArray
            return values!![index]
        }

	constructor(map: ArrayHashMap<K, V>, index: Int) {
		this.map = map
		this.index = index
	}

	override fun equals(other: Any?): Boolean {
		return other is Map.Entry<*, *> && other.key == key && other.value == value
	}

	override fun hashCode(): Int {
		return (if (key != null) key.hashCode() else 0) xor
				(if (value != null) value.hashCode() else 0)
	}

	override fun setValue(newValue: V): V {
		map.checkMutability()
		var values = map.valuesArray
		if (values == null) {
			// Values are allocated lazily with the keys' capacity
			val length = map.keysArray.size
			require(length >= 0) { "capacity must be non-negative." }
			@Suppress("UNCHECKED_CAST")
			values = arrayOfNulls<Any>(length) as Array<V>
			map.valuesArray = values
		}
		val i = index
		// Returns the slot's previous value, which is null when the values array was just
		// allocated.
		val oldValue = values[i]
		values[i] = newValue
		return oldValue
	}

	override fun toString(): String {
		return key.toString() + "=" + value.toString()
	}
}
