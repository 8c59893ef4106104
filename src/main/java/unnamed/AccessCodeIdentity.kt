/*
 * Immutable value holding a nullable host, port, fnId and serverGuid, compared by value.
 */
package unnamed

data class AccessCodeIdentity(@JvmField val host: String?, @JvmField val port: String?, @JvmField val fnId: String?, @JvmField val serverGuid: String?)
