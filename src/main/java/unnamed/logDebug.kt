/*
 * Writes a message to the Android log at debug level, under the given tag.
 */
@file:JvmName("LogDebugKt")
package unnamed

import android.util.Log

fun logDebug(tag: String, message: String) {
    Log.d(tag, message)
}
