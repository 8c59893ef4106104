/*
 * Network timeouts of a cache session; zero means the client's defaults.
 */
package unnamed

data class ConnectionTimeouts(val connectMs: Long, val readMs: Long = connectMs, val idleMs: Long = 0L)
