/*
 * Wraps a compiled Pattern that must match the whole input string. When serialized, it writes a
 * SerializablePattern holding the pattern text and flags in its place.
 */
package unnamed

import java.io.Serializable
import java.util.regex.Pattern

class SerializableRegex(
    val pattern: Pattern
) : Serializable {

    constructor(pattern: String) : this(Pattern.compile(pattern))

    private fun writeReplace(): Any {
        return SerializablePattern(pattern.pattern(), pattern.flags())
    }

    fun matches(input: String): Boolean {
        return pattern.matcher(input).matches()
    }

    override fun toString(): String {
        return pattern.toString()
    }
}
