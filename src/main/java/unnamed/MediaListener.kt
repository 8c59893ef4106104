/*
 * Sends a folder header's button click to the view's movie handler. The action is chosen by the
 * type fixed at construction.
 */
package unnamed

import android.view.View
import com.lorviro.tv.widgets.moviesList.MoviesListView2

/** Media buttons of a folder header: 0 favorite, 1 watched, 2 play. */
class MediaListener(private val view: MoviesListView2, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // With no handler set, the click does nothing.
        val handle = view.onMoviesHandle ?: return
        when (type) {
            0 -> handle.onFavorite()
            1 -> handle.onWatched()
            else -> handle.onPlay()
        }
    }
}
