package unnamed

import com.lorviro.tv.ui.main.adapter.movies.base.BaseMoviesAdapter

/** Callbacks of a movie list to its screen (the second list screen base). */
interface MoviesHandle : OnMoviesHandle {
    fun onListTop() {}

    fun onListEnd() {}

    fun onReload() {}

    fun onTagSelected(group: String, tag: String) {}

    override fun onItemClick(adapter: BaseMoviesAdapter, position: Int) {}
}
