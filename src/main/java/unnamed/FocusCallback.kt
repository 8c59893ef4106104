package unnamed

import com.lorviro.tv.widgets.moviesList.MoviesListView2

/**
 * Focus callback bound to an [owner]: told whether its view gained focus. (The audio-focus code
 * reads [owner] as its session coordinator.)
 */
class FocusCallback(@JvmField val owner: Any?, private val type: Int) : (Boolean) -> Unit {
    private var listener: ((Boolean) -> Unit)? = null

    constructor(owner: Any?, type: Int, listener: (Boolean) -> Unit) : this(owner, type) {
        this.listener = listener
    }

    override fun invoke(hasFocus: Boolean) {
        listener?.invoke(hasFocus)
    }
}

/**
 * Hooks of a media list's focus navigation: [type] 1 tells whether the list is busy (never; the
 * list's own key handling already waits for its filter animation), 3 shows the list's header by
 * laying out its top margins again.
 */
@Suppress("UNCHECKED_CAST")
fun <R> FocusCallback(view: MoviesListView2, type: Int): () -> R = {
    when (type) {
        1 -> false as R
        else -> {
            view.updateTopMargins()
            Unit as R
        }
    }
}
