package unnamed

/** The sort of a media list: the column (create_time, sort_title...) and ASC/DESC. */
data class SortParams(
    var sortColumn: String = "create_time",
    var sortType: String = "DESC",
) {
    /** Same value as [sortColumn]. */
    var sortBy: String
        get() = sortColumn
        set(value) {
            sortColumn = value
        }

    /** Same value as [sortType]. */
    var order: String
        get() = sortType
        set(value) {
            sortType = value
        }
}
