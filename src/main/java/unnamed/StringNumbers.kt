/*
 * Provides lenient string-to-number parsing as extension functions. A string is parsed only when
 * it matches FloatPattern. Any non-matching or unparsable string yields null instead of throwing.
 */
package unnamed

abstract class StringNumbers : StringConversionsBase() {
    companion object {
        @JvmStatic
        fun String.parseFloatOrNull(): Float? {
            try {
                // The pattern check comes first, so a string the pattern rejects gives null even
                // if toFloat would accept it. The catch covers matches the parser still refuses.
                if (FloatPattern.value.matches(this)) {
                    return this.toFloat()
                }
            } catch (e: NumberFormatException) {
                // not a parsable number
            }
            return null
        }

        @JvmStatic
        fun String.parseDoubleOrNull(): Double? {
            try {
                if (FloatPattern.value.matches(this)) {
                    return this.toDouble()
                }
            } catch (e: NumberFormatException) {
                // not a parsable number
            }
            return null
        }
    }
}
