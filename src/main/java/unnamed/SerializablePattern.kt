package unnamed

import java.io.Serializable
import java.util.regex.Pattern

class SerializablePattern(val pattern: String, val flags: Int) : Serializable {
    // Replaces the serialized form with a compiled regex on deserialization.
    private fun readResolve(): Any = SerializableRegex(Pattern.compile(pattern, flags))

    companion object {
        // Fixed version id; changing it breaks reading previously serialized instances.
        private const val serialVersionUID: Long = 0L
    }
}
