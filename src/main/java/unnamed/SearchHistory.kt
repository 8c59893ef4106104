/*
 * Keeps search entries in memory and saves them as one joined string, passed to the store with a
 * fixed key string.
 */
package unnamed

object SearchHistory {
    @JvmField
    val store = MmkvPreferences()

    @JvmField
    val history = ArrayList<String>()

    fun saveHistory() {
        val builder = StringBuilder()
        for ((i, item) in history.withIndex()) {
            // The last item gets no separator, so separators fall only between items.
            if (i == history.size - 1) {
                builder.append(item)
            } else {
                builder.append(item + "@~^&TRIM&^~@")
            }
        }
        val historyStr = builder.toString()
        store.putValue(historyStr, "searchHistoryKey")
    }
}
