package unnamed

/**
 * Addresses of the maker's web pages (terms, privacy, help). The site's domain is not part of
 * the app, so pages are resolved under ConfigPaths.base (system property app.cloud.base).
 */
object WebUrlHelper {
    @JvmStatic
    fun buildUrl(host: String?, mask: Int, page: String, query: String?): String =
        ConfigPaths.resolve(page, mask, null, query)
}
