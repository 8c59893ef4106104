/*
 * Picks the app's language from fallbackLanguages by comparing a normalized tag with each entry in
 * three passes: first the same tag, then the same language and country, then the same language
 * only, and otherwise the first entry.
 */
package unnamed

import java.util.Locale

object AppLanguageResolver {
    val fallbackLanguages = listOf("zh-CN", "en")
    val supportedLocales = listOf("en-US", "ja-JP", "zh-CN")

    fun getCurrentLanguage(): String {
        val appLanguage = normalizeLanguageTag("zh-CN")
        val currentLocale = Locale.forLanguageTag(appLanguage)
        val language = currentLocale.language.lowercase(Locale.ROOT)
        val country = currentLocale.country.lowercase(Locale.ROOT)

        // Entries are normalized too, so "zh_CN" would also match; here "zh-CN" equals the first
        // entry and is returned as written.
        fallbackLanguages.firstOrNull {
            normalizeLanguageTag(it).equals(appLanguage, ignoreCase = true)
        }?.let { return it }

        if (language.isNotEmpty()) {
            fallbackLanguages.firstOrNull { raw ->
                val locale = Locale.forLanguageTag(normalizeLanguageTag(raw))
                locale.language.equals(language, ignoreCase = true) &&
                    locale.country.equals(country, ignoreCase = true)
            }?.let { return it }

            fallbackLanguages.firstOrNull { raw ->
                Locale.forLanguageTag(normalizeLanguageTag(raw)).language.equals(language, ignoreCase = true)
            }?.let { return it }
        }

        // Empty only when fallbackLanguages is empty.
        return fallbackLanguages.firstOrNull().orEmpty()
    }

    /** The language the subtitle search and language pickers start from. */
    fun resolveLanguage(): String = getCurrentLanguage()

    /**
     * Case is kept: " zh_cn " becomes "zh-cn".
     */
    fun normalizeLanguageTag(languageTag: String): String = languageTag.trim().replace('_', '-')
}
