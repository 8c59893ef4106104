package unnamed

import android.content.Context

/**
 * Shared helpers that many screens reach through one name: image addresses on the current
 * server, request headers, the application context, and the state of the external-subtitle
 * picker of the detail page.
 */
object AppGlobals {

    /** The application context. */
    @JvmStatic
    val appContext: Context
        get() = ResourceUtil.appContext

    @JvmStatic
    fun appContext(): Context = appContext

    /** Distribution channel of this build; its own services (config, updates) are under ConfigPaths.base. */
    @JvmStatic
    val channel: String
        get() = ConfigPaths.base

    /** Module name reported with the app's config check. */
    @JvmStatic
    val modName: String = "tv_base"

    /** Base URL of the server currently logged in to, or "" before one is chosen. */
    private fun serverUrl(): String = try {
        LoginManager.getInstance().getLoginServer()?.serverUrl.orEmpty()
    } catch (e: Exception) {
        ""
    }

    /**
     * Address of a server image: paths such as "/a/b.jpg" are served under
     * <server>/v/api/v1/sys/img; full URLs are kept; null or blank gives "".
     */
    @JvmStatic
    fun imageUrl(path: String?): String {
        if (path.isNullOrBlank()) return ""
        if (path.startsWith("http://") || path.startsWith("https://")) return path
        return serverUrl() + "/v/api/v1/sys/img" + (if (path.startsWith("/")) path else "/$path")
    }

    @JvmStatic
    fun toImageUrl(path: String?): String = imageUrl(path)

    @JvmStatic
    fun buildImageUrl(path: String?): String = imageUrl(path)

    @JvmStatic
    fun posterUrl(path: String?): String = imageUrl(path)

    /** Headers of a check made with access code [accessCode] (none when blank). */
    @JvmStatic
    fun buildHeaders(accessCode: String?): Map<String, String> =
        if (accessCode.isNullOrBlank()) emptyMap() else mapOf("x-access-code" to accessCode)

    /** [value] (a map, or pairs) as a map of texts; anything else gives an empty map. */
    @JvmStatic
    fun toMap(value: Any?): Map<String, String> = when (value) {
        is Map<*, *> -> value.entries.filter { it.key != null && it.value != null }
            .associate { it.key.toString() to it.value.toString() }
        is Iterable<*> -> value.filterIsInstance<Pair<*, *>>().filter { it.first != null && it.second != null }
            .associate { it.first.toString() to it.second.toString() }
        else -> emptyMap()
    }

    /** The shared subtitle repository (downloads and external subtitles). */
    @JvmStatic
    fun subtitleManager(): SubtitleRepository = SubtitleRepository.LOCK.value as SubtitleRepository

    /** State of the external-subtitle picker: whether one is loading, the choices offered. */
    class SubtitlePickerState {
        @Volatile
        var loading: Boolean = false

        val choices: MutableList<Any?> = ArrayList()

        fun register(choice: Any?) {
            if (!choices.contains(choice)) choices.add(choice)
        }
    }

    private val pickerState = SubtitlePickerState()

    @JvmStatic
    fun getInstance(): SubtitlePickerState = pickerState
}
