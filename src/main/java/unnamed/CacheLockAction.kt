/*
 * Adapts two callbacks to one Callback1, picked by the constructor used. Kind 0 unpacks a list
 * response into the target view-model's onListLoaded. Kind 1 runs an Action under a LockPair's
 * mutex, and also under the cache write lock when the flag is set.
 */
package unnamed

import com.lorviro.base.entity.list.FavoritesListModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.ui.favorite.viewmodel.FavoriteTypeViewModel
import com.lorviro.tv.ui.movie_list.viewmodel.MoviesViewModel
import kotlin.concurrent.withLock

/** A loaded page of the list (MoviesViewModel.onDataLoaded). */
private fun MoviesViewModel.onListLoaded(isRefresh: Boolean, list: List<Any>?, count: Int?) = onDataLoaded(isRefresh, list, count)

class CacheLockAction private constructor(
    val kind: Int,
    val flag: Boolean,
    val target: Any,
) : (Any?) -> Any? {
    constructor(
        target: FavoriteTypeViewModel,
        flag: Boolean,
    ) : this(
        0,
        flag,
        target,
    )

    constructor(
        flag: Boolean,
        target: Action,
    ) : this(
        1,
        flag,
        target,
    )

    override fun invoke(value: Any?): Any? =
        when (kind) {
            0 -> {
                val response = value as BaseResponse<*>
                (target as MoviesViewModel).onListLoaded(
                    flag,
                    (response.data as FavoritesListModel?)?.list,
                    (response.data as FavoritesListModel?)?.total,
                )
                Unit
            }
            else -> {
                val entry = value as LockPair
                val rwLock = entry.rwLock
                val mutex = entry.mutex
                // This fails fast if the calling thread already holds the read lock, because it
                // could not then take the write lock below.
                check(rwLock.readHoldCount == 0) {
                    "A cache read cannot upgrade to a task mutation"
                }
                // The mutex is always taken before the write lock, so all paths take the locks in
                // the same order.
                mutex.withLock {
                    if (flag) {
                        // Mutations that touch the cache also hold the write lock.
                        val writeLock = entry.rwLock.writeLock()
                        writeLock.lock()
                        try {
                            (target as Action).invoke()
                        } finally {
                            writeLock.unlock()
                        }
                    } else {
                        (target as Action).invoke()
                    }
                }
            }
        }
}
