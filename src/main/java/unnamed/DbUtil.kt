/*
 * Shared storage access: the default key-value preferences, the callback the application installs
 * for database events, and the HTTP status code carried by a failed read.
 */
package unnamed

import androidx.media3.datasource.HttpDataSource

object DbUtil {
    /** Installed by the application at start-up. */
    @JvmStatic
    var callback: Any? = null

    private val prefs by lazy { MmkvPreferences() }

    @JvmStatic
    fun preferences(): MmkvPreferences = prefs

    /** The HTTP status of the first cause in the chain that carries one, or null. */
    @JvmStatic
    fun statusCodeOf(error: Throwable?): Int? {
        var e = error
        var depth = 0
        while (e != null && depth < 16) {
            when (e) {
                is HttpDataSource.InvalidResponseCodeException -> return e.responseCode
                is retrofit2.HttpException -> return e.code()
            }
            e = e.cause
            depth++
        }
        return null
    }
}
