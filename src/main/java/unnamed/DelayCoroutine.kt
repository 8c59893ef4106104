/*
 * Suspends the calling coroutine for timeMillis milliseconds without blocking its thread.
 */
package unnamed

import kotlinx.coroutines.delay

internal suspend fun delayCoroutine(timeMillis: Long) {
    delay(timeMillis)
}
