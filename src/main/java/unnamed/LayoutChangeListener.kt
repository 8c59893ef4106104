package unnamed

import android.view.View
import com.lorviro.tv.widgets.moviesList.MoviesListView2

/** Once the folder block is laid out, the grid's top padding is set below it. */
class LayoutChangeListener(private val view: MoviesListView2, private val baseTop: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
        v.removeOnLayoutChangeListener(this)
        view.setListPadding(baseTop + PropertyDelegates.dp(24) + v.height, true)
    }
}
