package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.tv.ui.main.MainActivity

/**
 * Loads the next page when a list scrolls near its end. The home list (MainActivity) asks the
 * view model for more library rows; the movie grids ask their screen.
 */
class ScrollListener private constructor(
    private val owner: Any?,
    private val recyclerView: RecyclerView?,
    private val type: Int,
) : RecyclerView.OnScrollListener() {

    /** Home list. */
    constructor(activity: MainActivity, recyclerView: RecyclerView) : this(activity, recyclerView, 0)

    /** Grid of a legacy list screen, picked by type. */
    constructor(type: Int, owner: Any?) : this(owner, null, type)

    /** Grid of a movie list view. */
    constructor(view: com.lorviro.tv.widgets.moviesList.MoviesListView2) : this(view, null, 1)

    /** Set while a page is loading; cleared by whoever receives the page. */
    var isLoading = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (isLoading || dy < 0) return
        val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val last = lm.findLastVisibleItemPosition()
        val count = lm.itemCount
        if (count == 0 || last < count - 3) return
        isLoading = true
        when (owner) {
            is MainActivity -> owner.viewModel.loadMoreSections().also {
                if (!owner.viewModel.loading) isLoading = false
            }
            is com.lorviro.tv.widgets.moviesList.MoviesListView2 -> owner.onMoviesHandle?.loadMore()
            else -> isLoading = false
        }
    }
}
