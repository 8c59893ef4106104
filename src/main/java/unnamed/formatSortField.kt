package unnamed

import com.lorviro.tv.R

/**
 * The label of sort column [field] ("create_time", "sort_title", "vote_average"...); [full] picks
 * the long form. An unknown column gives "".
 */
fun formatSortField(field: String?, full: Boolean): String {
    val context = AppContext.getContext()
    val res = when (field) {
        "create_time" -> if (full) R.string.sort_add_time else R.string.sort_add_time_simple2
        "update_time" -> if (full) R.string.sort_update_time else R.string.sort_update_time_simple
        "sort_title", "title" -> if (full) R.string.sort_title else R.string.sort_title_simple
        "vote_average", "score" -> if (full) R.string.sort_score else R.string.sort_score_simple
        "release_date", "air_date" -> R.string.sort_date
        else -> return ""
    }
    return context.getString(res)
}
