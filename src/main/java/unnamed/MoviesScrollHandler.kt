package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll listener of a poster grid: every scroll lets the header follow ([updateTitleOffset]);
 * when the last laid-out item comes within [rows] × [columns] items of the end while scrolling
 * down and no page is loading, it marks loading and asks for the next page ([notifyMoviesHandle]).
 * The list resets [isLoading] once the page arrived.
 */
abstract class MoviesScrollHandler(private val rows: Int, private val columns: Int) : RecyclerView.OnScrollListener() {
    @JvmField
    var isLoading: Boolean = false

    abstract fun notifyMoviesHandle()

    abstract fun updateTitleOffset()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        updateTitleOffset()
        if (isLoading || dy <= 0) return
        val manager = recyclerView.layoutManager ?: return
        val count = manager.itemCount
        val lastChild = manager.getChildAt(manager.childCount - 1) ?: return
        if (count > 0 && manager.getPosition(lastChild) >= count - rows * columns) {
            isLoading = true
            notifyMoviesHandle()
        }
    }
}
