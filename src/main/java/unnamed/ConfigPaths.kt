package unnamed

/**
 * Addresses of the maker's cloud services (remote config "cnf", app version service
 * "appversion"...). The cloud's domain is not part of the app, so the base comes from the system
 * property app.cloud.base and defaults to the stand-in server on this machine.
 */
object ConfigPaths {
    const val DEFAULT_BASE = "http://127.0.0.1:5666"

    @JvmStatic
    val base: String
        get() = System.getProperty("app.cloud.base")?.trimEnd('/')?.takeIf { it.isNotEmpty() } ?: DEFAULT_BASE

    /**
     * URL of service [name] ("cnf" gives <base>/cnf). [mask], [path] and [query] follow the
     * callers' default-argument form: a non-null path is appended, a non-null query too.
     */
    @JvmStatic
    fun resolve(name: String, mask: Int, path: String?, query: String?): String {
        val sb = StringBuilder(base).append('/').append(name)
        if (!path.isNullOrEmpty()) sb.append('/').append(path.trimStart('/'))
        if (!query.isNullOrEmpty()) sb.append('?').append(query)
        return sb.toString()
    }
}
