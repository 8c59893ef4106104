package unnamed

/** A paged list reached its last page. */
fun interface OnScrollToEndListener {
    fun onScrollToEnd()
}
