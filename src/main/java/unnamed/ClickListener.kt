package unnamed

import android.view.View

/**
 * Click handlers picked by type. On the movie detail page, type 1 opens the audio picker and
 * type 0 the subtitle picker; type 3 runs the given action (the close button of the player info
 * panel).
 */
class ClickListener(private val target: Any?, private val type: Int) : View.OnClickListener, Function1<View?, Unit> {

    override fun onClick(v: View?) {
        when (type) {
            0 -> StreamSelectionHandler(target as MovieDetailFragment, 0).invoke(v)
            1 -> StreamSelectionHandler(target as MovieDetailFragment, 1).invoke(v)
            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as () -> Any?).invoke()
            }
        }
    }

    override fun invoke(v: View?) = onClick(v)
}
