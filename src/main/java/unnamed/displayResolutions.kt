package unnamed

/** Resolution keys in display order, highest first: 8k, 4k, 1080p, 720p, then the rest. */
fun displayResolutions(resolutions: List<String>): List<String> {
    val order = listOf("8k", "4k", "1080p", "720p")
    return resolutions.distinct().sortedBy { order.indexOf(it).let { i -> if (i < 0) order.size else i } }
}
