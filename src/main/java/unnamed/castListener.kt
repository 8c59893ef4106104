@file:JvmName("CastListenerKt")
package unnamed

/** Listener of the running cast session, null when nothing is cast. */
@Volatile
var castListener: Any? = null
