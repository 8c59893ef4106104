/*
 * The change notifier of an object adapter: tells every registered leanback DataObserver about
 * changed, inserted, removed or moved ranges.
 */
package unnamed

import android.database.Observable
import androidx.leanback.widget.ObjectAdapter

/**
 * Observers are added and removed through the inherited registerObserver and unregisterObserver,
 * and each notify method below passes its call to every observer registered at that moment.
 */
open class AdapterObservable : Observable<ObjectAdapter.DataObserver>() {
    fun hasObserver(): Boolean = mObservers.size > 0

    fun notifyChanged() {
        // Walking from the last index down means an observer that unregisters itself during its
        // callback only shifts entries already called, so no remaining observer is skipped.
        for (i in mObservers.indices.reversed()) mObservers[i].onChanged()
    }

    fun notifyItemRangeChanged(positionStart: Int, itemCount: Int) {
        for (i in mObservers.indices.reversed()) mObservers[i].onItemRangeChanged(positionStart, itemCount)
    }

    fun notifyItemRangeInserted(positionStart: Int, itemCount: Int) {
        for (i in mObservers.indices.reversed()) mObservers[i].onItemRangeInserted(positionStart, itemCount)
    }

    fun notifyItemRangeRemoved(positionStart: Int, itemCount: Int) {
        for (i in mObservers.indices.reversed()) mObservers[i].onItemRangeRemoved(positionStart, itemCount)
    }

    fun notifyItemMoved(fromPosition: Int, toPosition: Int) {
        for (i in mObservers.indices.reversed()) mObservers[i].onItemMoved(fromPosition, toPosition)
    }
}
