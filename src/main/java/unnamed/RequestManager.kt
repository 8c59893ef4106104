package unnamed

import com.welririx.libnetwork.network.HttpUtil

/**
 * The request pipeline's view of [AppNetwork]: the server client (null until a server is
 * connected), hooks for a missing client, the message text and certificate failures, and the
 * auth-error handling.
 */
object RequestManager {
    @JvmStatic
    val httpUtil: HttpUtil?
        get() = AppNetwork.httpUtil

    @JvmStatic
    val api: MediaServerApi?
        get() = AppNetwork.apiOrNull

    /** Runs when a request finds no server client. */
    @JvmStatic
    var onNotInitialized: (() -> Unit)? = null

    /** May replace a response's message (code, message) -> message; null keeps it. */
    @JvmStatic
    var messageMapper: ((Int?, String?) -> String?)? = null

    /** Set when certificate failures are to be shown to the user. */
    @JvmStatic
    var certErrorHandler: (() -> Unit)? = null

    /** A failed response's code: -2 (token no longer valid) leads to the login page. */
    @JvmStatic
    fun handleErrorCode(handled: Boolean, code: Int?) = AppNetwork.handleAuthInvalid(handled, code)
}
