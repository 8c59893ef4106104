/*
 * Holds one subtitle page's path, title, untyped items and focused position.
 */
package unnamed

data class NasSubtitlePageState(
    val path: String,
    val title: String,
    val items: List<*> = emptyList<Any?>(),
    val focusedPosition: Int = 0,
)
