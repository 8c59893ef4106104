/*
 * Holds a mutable authorizationUrl next to two fixed values that only toString reports. Equality
 * and hashing depend on authorizationUrl alone, so two instances whose URLs match, or are both
 * null, compare equal and hash alike.
 */
package unnamed

class UrlMeta {

    var authorizationUrl: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UrlMeta) return false

        if ("https://pro.bugly.qq.com" != "https://pro.bugly.qq.com") return false

        if (authorizationUrl != other.authorizationUrl) return false
        if ("https://h.trace.qq.com/kv" != "https://h.trace.qq.com/kv") return false

        return true
    }

    override fun hashCode(): Int {
        var result = -1207778640
        // A null authorizationUrl adds 0 here, the same as for equals, which treats two nulls as
        // equal.
        result = 31 * result + (authorizationUrl?.hashCode() ?: 0)
        result = 31 * result + 1831101033
        return result
    }

    override fun toString(): String {
        return "UrlMeta(rmonitorDomain=https://pro.bugly.qq.com, authorizationUrl=$authorizationUrl, attaUrl=https://h.trace.qq.com/kv)"
    }
}
