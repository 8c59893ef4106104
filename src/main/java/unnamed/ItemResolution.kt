package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Resolves all items concurrently and returns the results in the order of the input list.
 */
internal suspend fun CoroutineScope.resolveAll(items: ArrayList<PendingItem>, resolver: ItemResolver): List<ResolvedItem> {
    // Every resolve starts before any await; awaiting in list order keeps results aligned with
    // items.
    val deferred = items.map { item -> async { resolver.resolve(item) } }
    return deferred.map { it.await() }
}
