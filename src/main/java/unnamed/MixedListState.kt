package unnamed

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector

/**
 * Item list of a detail strip (leanback object adapter) rendered by the given presenter.
 * [items] is a read-only view of the entries; [observable] tells the bound views that entries
 * changed in place.
 */
class MixedListState : ArrayObjectAdapter {
    constructor(presenter: Presenter) : super(presenter)
    constructor(selector: PresenterSelector) : super(selector)

    val items: List<Any?>
        get() = unmodifiableList<Any?>()

    val observable = Observable()

    inner class Observable {
        fun notifyItemRangeChanged(positionStart: Int, itemCount: Int) =
            notifyArrayItemRangeChanged(positionStart, itemCount)

        fun notifyChanged() = notifyArrayItemRangeChanged(0, size())
    }
}
