/*
 * Maps language tags to display names and to a sort position among six supported locales. Both
 * indexOfLanguage and resolveLanguageName try nativeLanguageName first, which trims the tag, turns
 * underscores into hyphens and ignores case. After that, resolveLanguageName tries a cached ISO
 * language list and then the platform Locale display name.
 */
package unnamed

import android.content.Context
import com.lorviro.base.entity.detail.ISOLanguageModel
import java.util.Locale

val supportedLanguages = listOf(
    "en-US",
    "zh-CN",
    "ja-JP",
    "es-ES",
    "fr-FR",
    "de-DE"
)

/**
 * Returns the index of the supported entry with the same native name. For example, "en_GB" and
 * "en-US" both map to English, so both give 0. An unmatched tag gives Int.MAX_VALUE, so it sorts
 * last.
 */
fun indexOfLanguage(language: String): Int {
    val nativeName = nativeLanguageName(language)
    if (nativeName != null) {
        supportedLanguages.forEachIndexed { index, code ->
            if (nativeLanguageName(code) == nativeName) return index
        }
        return Int.MAX_VALUE
    }
    val normalized = language.normalizeLanguageTag()
    supportedLanguages.forEachIndexed { index, code ->
        if (code.normalizeLanguageTag().equals(normalized, ignoreCase = true)) return index
    }
    return Int.MAX_VALUE
}

fun nativeLanguageName(language: String): String? {
    return when (language.normalizeLanguageTag().lowercase()) {
        "zh", "zh-cn" -> "简体中文"
        "en", "en-us", "en-gb" -> "English"
        "ja", "ja-jp" -> "日本語"
        "es", "es-es" -> "Español"
        "fr", "fr-fr" -> "Français"
        "de", "de-de" -> "Deutsch"
        else -> null
    }
}

fun String.normalizeLanguageTag(): String {
    return trim().replace('_', '-')
}

fun resolveLanguageName(context: Context, language: String): String {
    nativeLanguageName(language)?.let { return it }
    // Names are looked up in the cached zh-CN ISO language list
    val zh = MmkvPreferences().getString("iso_language_storage_zh-CN")
    val zhList = if (zh.isNullOrEmpty()) null
    else JsonUtils.fromJsonList(ISOLanguageModel::class.java, zh)
    val zhMatch = zhList.orEmpty().firstOrNull {
        it.key.equals(language, ignoreCase = true)
    }?.value?.takeIf { it.isNotBlank() && it != "N/A" }
    if (zhMatch != null) return zhMatch
    // If the display name comes back blank, the raw input string is returned instead.
    val systemName = Locale.forLanguageTag(language).getDisplayLanguage(Locale.getDefault())
    return systemName.takeIf { it.isNotBlank() } ?: language
}
