package unnamed

/** A tab of a TrBox tab strip was selected (focused). */
fun interface OnTabSelectedListener {
    fun onTabSelected(index: Int)
}
