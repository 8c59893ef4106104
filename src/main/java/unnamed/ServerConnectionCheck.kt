/*
 * Confirms that a user is signed in and that the reconnector is connected, then resolves and pings
 * the server address. When it is not connected, it cancels the current context and launches a
 * reconnect through the listener's handler. When the server is missing or not an isFnLogin one, it
 * resets the connector. A successful, reachable result is stored on the handler's connection
 * before onConnected is called.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Checks the connection of the logged-in user's server and, once a reachable address is found,
 * hands it to the connection handler.
 */
internal suspend fun CoroutineScope.checkServerConnection(reconnector: ServerReconnector) {
    val connector = reconnector.connector
    val tag = reconnector.tag
    LogUtil.d(tag, "\u5f53\u524d\u4f7f\u7528\u767b\u5f55\u7528\u6237" + AppRuntime.session().currentUser())
    if (AppRuntime.session().currentUser() == null) return

    val connected = reconnector.isConnected()
    LogUtil.d(tag, "\u5f53\u524d\u8fde\u63a5\u72b6\u6001" + connected)
    if (!connected) {
        AppRuntime.cancel(this.coroutineContext)
        val listener = reconnector.listener
        if (listener != null) {
            val handler = listener as ConnectionHandler
            val connection = handler.connection
            if (connection != null) {
                val server = connection.server
                if (server != null) {
                    // The reconnect runs in the handler's scope, separate from the context
                    // cancelled above.
                    handler.scope.launch { handler.reconnect(connection, server) }
                }
                return
            }
        }
        return
    }

    val server = reconnector.server
    // A null server, or one without isFnLogin, resets the connector and stops.
    if (server == null || !server.isFnLogin) {
        connector.reset()
        return
    }

    val fnId = reconnector.server?.fnID ?: ""
    val https = reconnector.server?.isHttps ?: false
    val result = connector.resolve(reconnector.client, fnId, https) ?: return

    val reachable = reconnector.ping(result)
    LogUtil.d(reconnector.tag, "pingResult-->" + result + " ----" + reachable)
    if (result.success && reachable) {
        AppRuntime.cancel(this.coroutineContext)
        val listener = reconnector.listener
        if (listener != null) {
            val handler = listener as ConnectionHandler
            val connection = handler.connection
            if (connection != null) {
                connection.result = result
            }
            // Only a DirectServerConnection restarts the handler before being notified.
            if (connection is DirectServerConnection) {
                handler.restart()
            }
            handler.connection?.onConnected(result)
        }
    }
}
