/*
 * Immutable pair of an access code and a connect host, whose equality and hash both use the two
 * fields. The hash is 31 times the access code's hash plus the host's hash.
 */
package unnamed

class PathAccessCodeInfo(

        val accessCode: String,

        val connectHost: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PathAccessCodeInfo) return false

        if (accessCode != other.accessCode) return false
        if (connectHost != other.connectHost) return false

        return true
    }

    override fun hashCode(): Int {
        var result = accessCode.hashCode()
        result = 31 * result + connectHost.hashCode()
        return result
    }

    override fun toString(): String {
        return "PathAccessCodeInfo(accessCode=$accessCode, connectHost=$connectHost)"
    }
}
