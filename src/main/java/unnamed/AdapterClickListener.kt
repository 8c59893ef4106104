package unnamed

import android.view.View
import com.lorviro.tv.ui.main.adapter.movies.base.BaseMoviesAdapter
import com.lorviro.tv.widgets.moviesList.MoviesListView2

/** Item clicks of a MoviesListView2's grid (type 10): reported to the screen. */
class AdapterClickListener(
    private val view: MoviesListView2,
    private val adapter: BaseMoviesAdapter,
    private val type: Int,
) : ItemClickListener {
    override fun onItemClick(v: View?, position: Int) {
        view.onMoviesHandle?.onItemClick(adapter, position)
    }
}
