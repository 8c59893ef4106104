/*
 * Pairs a server base URL with an optional server id.
 */
package unnamed

data class AccessCodeServerIdentity(val serverId: String?, val baseUrl: String)
