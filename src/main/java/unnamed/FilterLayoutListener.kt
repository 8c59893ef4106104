package unnamed

import android.view.View
import com.lorviro.tv.widgets.moviesList.MoviesListView2

/** Once the filter rows are laid out (type 3) they are measured and hidden again. */
class FilterLayoutListener(private val type: Int, private val view: MoviesListView2) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
        v.removeOnLayoutChangeListener(this)
        view.onFilterRowsMeasured(v.height)
    }
}
