package unnamed

/** Asked for the next page when a grid scrolls near its end. */
fun interface LoadMoreListener {
    fun onLoadMore()
}
