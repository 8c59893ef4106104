package unnamed

import android.view.View
import com.lorviro.trbox.widget.TrBoxGarbleItem
import com.lorviro.tv.widgets.moviesList.MoviesListView

/**
 * Retry button of a list screen: runs [action] (a () -> Unit or (Any?) -> Any? callback).
 * The three-argument form ends the opening of a movie list's filter rows: when the focus came from
 * the list (true, type 2) the last filter row takes it, otherwise the first one.
 */
class RetryCallback private constructor(
    private val action: Any?,
    private val type: Int,
    private val extra: Any?,
) : View.OnClickListener {

    constructor(action: Any?, type: Int) : this(action, type, null)

    constructor(fromList: Any?, controller: Any?, view: Any?) : this(controller, if (fromList == true) 2 else 1, view)

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) = invoke()

    @Suppress("UNCHECKED_CAST")
    fun invoke() {
        when (action) {
            is Function0<*> -> action.invoke()
            is Function1<*, *> -> (action as (Any?) -> Any?).invoke(extra)
            is FocusNavigator -> if (type == 2) {
                val rows = action.filterList
                (rows.findViewHolderForAdapterPosition((rows.adapter?.itemCount ?: 0) - 1)?.itemView as TrBoxGarbleItem?)
                    ?.findFirstFocusableChild()?.requestFocus()
            } else (extra as MoviesListView).binding.rlFilter.post { MoviesListAction(extra, 1).invoke() }
        }
    }
}
