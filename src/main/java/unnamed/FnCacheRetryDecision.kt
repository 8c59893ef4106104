/*
 * Holds an error category, whether to retry, and the retry delay.
 */
package unnamed

data class FnCacheRetryDecision(
    val category: NetworkErrorType,
    val shouldRetry: Boolean,
    val delayMs: Long,
)
