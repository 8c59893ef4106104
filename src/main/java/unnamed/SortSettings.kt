package unnamed

import java.util.LinkedHashMap

/** The sort settings of a list: order (ASC/DESC), field, view type and further values. */
class SortSettings(
    var sortType: String,
    var sortBy: String,
    var viewType: String,
    val extras: LinkedHashMap<String, Any> = LinkedHashMap(),
) {
    companion object {
        /** Playlists: by title, ascending. */
        @JvmField
        val DEFAULT_ASC = SortSettings("ASC", "sort_title", "vertical_poster")

        /** Other lists: by date added, descending. */
        @JvmField
        val DEFAULT_DESC = SortSettings("DESC", "create_time", "vertical_poster")
    }
}
