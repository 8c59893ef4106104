package unnamed

/**
 * Subclasses define focus, selection, size, displayed items and moveTo over items.
 */
internal abstract class ListSelectorBase(
    val items: List<Any>
) {
    abstract var focusIndex: Int
    abstract var selectedIndex: Int

    abstract val size: Int

    abstract val displayItems: List<Any>

    abstract fun moveTo(index: Int)
}
