/*
 * Picks a locale tag from a fixed candidate list for a fixed input tag. It tries an exact match,
 * then language and country, then language alone, and falls back to the first candidate.
 */
package unnamed

import java.util.Locale

/**
 * Resolves the app's locale tag from a fixed list of candidate tags.
 */
object LocaleResolver {
    /** Supported language tags. */
    val supportedLocales = listOf(
        "en-US", "zh-CN", "ja-JP", "es-ES", "fr-FR", "de-DE"
    )

    /**
     * Searched in order, so the first matching entry wins; resolveLocale never reads
     * supportedLocales.
     */
    val fallbackLocales = listOf("zh-CN", "en")

    /**
     * Resolve the best matching tag in [fallbackLocales] for the tag "zh-CN".
     * If an exact match is not available, tries a language and country match,
     * then a language-only match, then falls back to the first entry.
     */
    fun resolveLocale(): String {
        // With input "zh-CN" the exact pass already matches the first entry, so the later passes
        // only matter if fallbackLocales changes.
        val deviceTag = normalizeLocaleTag("zh-CN")

        // Exact match (case-insensitive)
        val exactMatch = fallbackLocales.firstOrNull { normalizeLocaleTag(it).equals(deviceTag, ignoreCase = true) }
        if (exactMatch != null) return exactMatch

        // Split the tag into language and country
        val deviceLanguage = Locale.forLanguageTag(deviceTag).language.lowercase(Locale.ROOT)
        // Country is empty for a language-only tag such as "en", so the language-and-country pass
        // then needs a candidate with no country either.
        val deviceCountry = Locale.forLanguageTag(deviceTag).country.lowercase(Locale.ROOT)
        if (deviceLanguage.isNotEmpty()) {
            // Try to match with same language AND country
            val languageMatch = fallbackLocales.firstOrNull {
                val locale = Locale.forLanguageTag(normalizeLocaleTag(it))
                locale.language.equals(deviceLanguage, ignoreCase = true) &&
                    locale.country.equals(deviceCountry, ignoreCase = true)
            }
            if (languageMatch != null) return languageMatch

            // Try language-only match (same language, any country)
            val languageOnlyMatch = fallbackLocales.firstOrNull {
                Locale.forLanguageTag(normalizeLocaleTag(it)).language.equals(deviceLanguage, ignoreCase = true)
            }
            if (languageOnlyMatch != null) return languageOnlyMatch
        }

        // Fallback to first candidate
        return fallbackLocales.firstOrNull() ?: ""
    }

    /**
     * Turns " zh_CN " into "zh-CN", so underscore-style tags parse with Locale.forLanguageTag.
     */
    fun normalizeLocaleTag(raw: String): String = raw.trim().replace('_', '-')
}
