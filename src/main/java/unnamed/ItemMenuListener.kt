package unnamed

/** Long press (menu) on an item of a home row: the row position and the item position. */
interface ItemMenuListener {
    fun onItemMenu(rowPosition: Int, itemPosition: Int)
}
