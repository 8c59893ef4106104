/*
 * Describes a language option with an optional title string or title resource id.
 */
package unnamed

data class LanguageOptionSpec(
    val value: String,
    val title: String? = null,
    val titleResId: Int? = null,
)
