/*
 * The first commit's Kotlin ListSelectorBase, kept out of the build (see the README): the rows
 * that extend it (MediaLibraryItem, ClassifyData, HomePlayListData, MediaLibraryListItem) override
 * getSize(), getItems(), getFocusIndex(), getSelectedIndex() and their setters as functions, which
 * these abstract Kotlin properties cannot take. ListSelectorBase.java declares the same members as
 * Java accessors, so the rows' overrides and the Kotlin property reads both build over it.
 */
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
