package unnamed

/** Sizes used to pre-size new collections. */
object CollectionSizes {
    /** The size of [items] when it is a collection, else 10. */
    @JvmStatic
    fun sizeOrDefault(items: Iterable<*>?): Int = if (items is Collection<*>) items.size else 10

    @JvmStatic
    fun size(items: Iterable<*>?): Int = sizeOrDefault(items)
}
