/*
 * Holds the settings for a peer-to-peer connection; every field is nullable, so readers must
 * handle absent values.
 */
package unnamed

data class P2PConnectConfig(
    val protocolVersion: P2pProtocol?,
    val token: String?,
    val serverIp: String?,
    val port: Long?,
    val runId: String?,
    val logLevel: String?,
    val stunnelServer: String?,
    val stunUserName: String?,
    val transportProtocol: String?,
    val visitServerId: String?,
    val visitorName: String?,
    val visitSecretKey: String?,
)
