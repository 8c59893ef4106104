/*
 * Live prefetch settings of a play cache; listeners are told when resolve changes them in place.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

class PrefetchOptions(
    @Volatile var cellularPrefetchSizeBytes: Long,
    @Volatile var prefetchRateBytesPerSecond: Long,
    val forwardPrefetchBytes: Long,
    @Volatile var prefetchEnabled: Boolean,
    val adaptivePrefetchEnabled: Boolean,
) {
    val listeners = ConcurrentHashMap<Any, () -> Unit>()
}
