package unnamed

/** An insertion-ordered map that is filled and then handed out read-only with [build]. */
class ArrayHashMap<K, V> : LinkedHashMap<K, V>() {
    fun build(): Map<K, V> = this
}
