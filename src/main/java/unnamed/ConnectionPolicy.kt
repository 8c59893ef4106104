/*
 * How a cache session fetches from the network when data is missing.
 */
package unnamed

enum class ConnectionPolicy {
    DEFAULT,
    SEQUENTIAL,
    PARALLEL,
}
