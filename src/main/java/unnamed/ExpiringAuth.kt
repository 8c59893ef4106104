/*
 * Holds an enabled flag, an updatable expiry time and a NoArgCallback.
 */
package unnamed

class ExpiringAuth(
    val enabled: Boolean,
    var expiresAt: Long,
    val authorized: () -> Boolean
)
