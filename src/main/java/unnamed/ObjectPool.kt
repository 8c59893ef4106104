/*
 * Keeps reusable objects in a fixed-size array used as a stack. size counts the filled slots from
 * index 0; acquire pops the top and clears its slot, while release and addEntry push onto the
 * first free slot. release scans the filled slots for the same instance and throws if it finds
 * one, whereas addEntry skips that check. Both drop the item without error when the array is full.
 */
package unnamed

/**
 * Array-backed pool. Kind 0 is a bounded pool whose size is given on construction,
 * kind 1 holds up to 256 items.
 */
open class ObjectPool : ItemPool {
    /**
     * Number of filled slots; after any acquire, every slot at index size or above is null.
     */
    var size: Int = 0
    val kind: Int
    val items: Array<Any?>

    constructor(maxPoolSize: Int) {
        kind = 0
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        items = arrayOfNulls(maxPoolSize)
    }

    constructor() {
        kind = 1
        items = arrayOfNulls(256)
    }

    /** Stores [entry] if there is room, without checking for duplicates. */
    fun addEntry(entry: PoolEntry) {
        var size = this.size
        val items = this.items
        if (size < items.size) {
            items[size] = entry
            size++
            this.size = size
        }
    }

    /**
     * Both kinds pop the same way: with size 3, items[2] is returned, its slot is cleared, and
     * size becomes 2. An empty pool returns null.
     */
    override fun acquire(): Any? {
        when (kind) {
            0 -> {
                var size = this.size
                var instance: Any? = null
                if (size > 0) {
                    size--
                    val items = this.items
                    instance = items[size]
                    items[size] = null
                    this.size--
                }
                return instance
            }
            else -> {
                var size = this.size
                var instance: Any? = null
                if (size > 0) {
                    val index = size - 1
                    val items = this.items
                    instance = items[index]
                    items[index] = null
                    size--
                    this.size = size
                }
                return instance
            }
        }
    }

    /**
     * The duplicate check compares identity, so an equal but distinct object is still accepted.
     */
    override fun release(instance: Any): Boolean {
        val size = this.size
        var index = 0
        val items = this.items
        val found: Boolean
        while (true) {
            if (index >= size) {
                found = false
                break
            }
            if (items[index] === instance) {
                found = true
                break
            }
            index++
        }
        if (found) {
            throw IllegalStateException("Already in the pool!")
        }
        val current = this.size
        // Returns false when the array is full, leaving the instance outside the pool.
        if (current < items.size) {
            items[current] = instance
            this.size = current + 1
            return true
        }
        return false
    }
}
