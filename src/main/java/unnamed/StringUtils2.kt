package unnamed

/** String helpers (the Kotlin text functions under the names the callers use). */
object StringUtils2 {
    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    @JvmStatic
    fun split(text: CharSequence, delimiters: Array<String>): List<String> = text.split(*delimiters)

    @JvmStatic
    fun substringBefore(text: String, delimiter: String): String = text.substringBefore(delimiter)

    @JvmStatic
    fun substringAfter(text: String, delimiter: String): String = text.substringAfter(delimiter)

    /** The part of [text] after [delimiter], or [default] when it does not occur. */
    @JvmStatic
    fun substringAfterOrDefault(text: String, delimiter: String, default: String): String =
        text.substringAfter(delimiter, default)

    /** The part of [text] before [delimiter] (e.g. the year of "2020-05-01"). */
    @JvmStatic
    fun subString(text: String, delimiter: String): String = text.substringBefore(delimiter)

    @JvmStatic
    fun startsWith(text: String?, prefix: String, ignoreCase: Boolean): Boolean = text?.startsWith(prefix, ignoreCase) ?: false

    @JvmStatic
    fun endsWith(text: String?, suffix: String): Boolean = text?.endsWith(suffix) ?: false

    /** Index of [needle] in [text] (the first argument is the unused default-argument mask). */
    @JvmStatic
    fun indexOf(mask: Int, text: String, needle: String): Int = text.indexOf(needle)

    @JvmStatic
    fun parseInt(text: String?): Int? = text?.trim()?.toIntOrNull()

    /** [text] without the given characters at its start. */
    @JvmStatic
    fun joinChars(text: CharSequence?, vararg chars: Char): String = text?.toString()?.trimStart(*chars) ?: ""

    @JvmStatic
    fun removeTrailing(text: String, suffix: String): String = text.removeSuffix(suffix)

    /** [text] with [prefix] in front unless it already starts with it; null gives [default]. */
    @JvmStatic
    fun prependIfMissing(text: String?, prefix: String, default: String?): String =
        if (text == null) default ?: "" else if (text.startsWith(prefix)) text else prefix + text

    @JvmStatic
    fun replace(text: String, old: String, new: String): String = text.replace(old, new)

    @JvmStatic
    fun concat(vararg parts: Any?): String = parts.joinToString("") { it.toString() }

    @JvmStatic
    fun wrap(prefix: String, value: Any?, suffix: String): String = prefix + value + suffix

    /** A builder holding [label], then [value], then [tail] (for log lines). */
    @JvmStatic
    fun joinLabeled(value: Any?, label: String, tail: String): StringBuilder = StringBuilder().append(label).append(value).append(tail)

    @JvmStatic
    fun launchTypeName(type: Int): String = when (type) {
        1 -> "COLD"
        2 -> "WARM"
        3 -> "HOT"
        else -> "UNKNOWN"
    }
}
