package unnamed

/** Display name of a language code (AppLogger.loadLanguageName), handed to [onName]. */
object LanguageNames {
    @JvmStatic
    fun resolve(onName: (String) -> Unit, code: String?) = AppLogger.loadLanguageName(onName, code)
}
