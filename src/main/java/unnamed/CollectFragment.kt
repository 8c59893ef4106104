package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.lorviro.tv.widgets.TrimVerticalGridView

/**
 * Favorites page of the start-up main screen: its tabs ([pages]) each show a movie grid; back
 * leaves the screen only from the top of the shown grid. The screen hands over to the home screen
 * right away, so no page is created here.
 */
class CollectFragment : Fragment() {
    /** A movie grid of one favorites tab. */
    class MoviesPage(val tvMoviesList: TrimVerticalGridView, val mMoviesAdapter: CountingAdapter) {
        var interceptBack: Boolean = false
    }

    /** The number of items shown by a page's grid. */
    fun interface CountingAdapter {
        fun getDataCount(): Int
    }

    class Page(val moviesFragment: MoviesPage?)

    val pages: MutableList<Page?> = ArrayList()
    var currentIndex: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)
}
