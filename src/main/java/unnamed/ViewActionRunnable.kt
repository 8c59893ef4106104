/*
 * Bundles two deferred UI actions in one ZeroArgFunction. Each constructor stores a mode with an
 * untyped target and callback, and invoke casts them back to the types its branch expects.
 */
package unnamed

import com.lorviro.trbox.widget.TrBoxGarbleItem
import com.lorviro.tv.widgets.moviesList.MoviesListView
import com.lorviro.tv.widgets.play.TrimPlayerView

// Modes 0 and 1 reset the player; any other mode moves focus within the movie list filter
class ViewActionRunnable : ZeroArgFunction {
    /**
     * Selects the invoke branch; the second constructor always sets 2, so 0 or 1 can only come
     * from the first.
     */
    val mode: Int
    val target: Any
    val callback: Any?
    val flag: Boolean

    constructor(
        view: TrimPlayerView,
        onDone: ZeroArgFunction?,
        hideError: Boolean,
        mode: Int
    ) {
        this.mode = mode
        this.target = view
        this.callback = onDone
        this.flag = hideError
    }

    constructor(
        focusLast: Boolean,
        controller: FilterFocusController,
        listView: MoviesListView
    ) {
        mode = 2
        this.target = controller
        this.callback = listView
        this.flag = focusLast
    }

    override fun invoke() {
        when (mode) {
            0, 1 -> {
                val view = target as TrimPlayerView
                val onDone = callback as ZeroArgFunction?
                view.lastPlayUrl = null
                onDone?.invoke()
                // The error view is hidden only when a callback was given, so a null onDone with
                // hideError true leaves it unchanged.
                if (onDone != null && flag) {
                    val playErrorView = view.binding.playErrorView
                    ViewVisibility.hide(playErrorView)
                }
            }
            else -> {
                val controller = target as FilterFocusController
                val listView = callback as MoviesListView
                if (flag) {
                    val mMainPosition = MoviesListView.INITIAL_POSITION
                    val rvFilterType = controller.filterList
                    val filterAdapter = rvFilterType.getAdapter()
                    // Targets the last adapter position; with no adapter the count falls back to
                    // 0, which makes the position -1.
                    val holder = rvFilterType.findViewHolderForAdapterPosition((filterAdapter?.itemCount ?: 0) - 1)
                    if (holder != null) {
                        (holder.itemView as TrBoxGarbleItem)
                            .findFirstFocusableChild()
                            ?.requestFocus()
                    }
                } else {
                    // Posted to the filter view instead of being run now, so the list action runs
                    // later from the UI thread's queue.
                    listView.binding.rlFilter.post(MoviesListAction(listView, 1))
                }
            }
        }
    }
}

// A posted list action run on the UI thread.
private fun android.view.View.post(action: MoviesListAction) = post { action.invoke() }
