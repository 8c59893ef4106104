package unnamed

import android.util.Log

/**
 * Two callbacks of the network layer, by [type]:
 * 3 - a request came back with an auth error code: (handled: Boolean, code: Int?) goes to
 *     AppNetwork.handleAuthInvalid, which reopens login on code -2;
 * 4 - the HTTP logger: (tag, message) written to logcat at debug level.
 */
class HttpGlobalTokenIssueAdapter(private val type: Int) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        when (type) {
            3 -> AppNetwork.handleAuthInvalid(first as? Boolean ?: false, second as? Int)
            else -> Log.d(first?.toString() ?: "TrimHttp", second?.toString() ?: "")
        }
    }
}
