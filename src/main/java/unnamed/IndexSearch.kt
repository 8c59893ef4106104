package unnamed

object IndexSearch {
    // Binary search of i + 1 in the directory; returns the matching index, or the insertion point if absent
    @JvmStatic
    fun binarySearchIndex(_self: lX, i: Int): Int {
        val self = _self.m
        val directory = _self.n

        var low = 0
        var high = self.size - 1

        while (low <= high) {
            // The unsigned shift keeps the midpoint right even if low + high overflows Int.
            val mid = (low + high) ushr 1
            val midVal = directory[mid]

            when {
                midVal < i + 1 -> low = mid + 1
                midVal > i + 1 -> high = mid - 1
                else -> return mid
            }
        }
        return low
    }
}
