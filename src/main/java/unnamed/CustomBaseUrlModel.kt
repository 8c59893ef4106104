package unnamed

/**
 * Supplies the API base URL (type 2): the URL of the server currently logged in to, or, before
 * any server is chosen, the cloud base (ConfigPaths.base).
 */
class CustomBaseUrlModel(private val type: Int) : () -> String {
    override fun invoke(): String {
        val url = try {
            UserSession.getInstance().loginInfo?.loginServer?.serverUrl
        } catch (e: Exception) {
            null
        }
        return if (url.isNullOrEmpty()) ConfigPaths.base else url
    }
}
