package unnamed

/** Labels of the list sorts. */
object FilterTags {
    /** The label of a sort column; folders name the creation time "added". */
    @JvmStatic
    fun getSortName(field: String, isFolder: Boolean): String = FilterTagBuilder.getSortLabel(field, !isFolder && field == "create_time")
}
