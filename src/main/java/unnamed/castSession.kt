@file:JvmName("CastSessionKt")
package unnamed

/** The cast session the player serves, null when nothing is cast to it. */
@Volatile
var castSession: Any? = null
