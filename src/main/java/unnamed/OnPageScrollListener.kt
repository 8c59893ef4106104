package unnamed

/** A paged list moved to another page. */
fun interface OnPageScrollListener {
    fun onPageScrolled(page: Int)
}
