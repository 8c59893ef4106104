package unnamed

/** Small map helpers used with the remote config and the filter labels. */
object ConfigMapUtils {
    /** A LinkedHashMap of the pairs, in order. */
    @JvmStatic
    fun mapOfPairs(vararg pairs: KeyValuePair): LinkedHashMap<String, String> {
        val map = LinkedHashMap<String, String>(mapCapacity(pairs.size))
        for (p in pairs) map[p.key.toString()] = p.value.toString()
        return map
    }

    /** Kept for the call site that asks for the shared empty map to be ready; nothing to do. */
    @JvmStatic
    fun prepareEmptyMap() {}

    /**
     * Extra entries derived from a merged config map: values that are JSON objects or arrays in
     * string form are parsed. Returns null when there is nothing to add.
     */
    @JvmStatic
    fun process(map: Map<String, Any?>): Map<String, Any?>? {
        val extra = LinkedHashMap<String, Any?>()
        for ((k, v) in map) {
            val text = (v as? String)?.trim() ?: continue
            if ((text.startsWith("{") && text.endsWith("}")) || (text.startsWith("[") && text.endsWith("]"))) {
                try {
                    extra[k] = com.google.gson.JsonParser.parseString(text)
                } catch (_: Exception) {
                }
            }
        }
        return extra.ifEmpty { null }
    }

    /** The capacity of a hash map that holds [expectedSize] entries without rehashing. */
    @JvmStatic
    fun mapCapacity(expectedSize: Int): Int = when {
        expectedSize < 0 -> expectedSize
        expectedSize < 3 -> expectedSize + 1
        expectedSize < (1 shl 30) -> ((expectedSize / 0.75f) + 1.0f).toInt()
        else -> Int.MAX_VALUE
    }
}
