/*
 * Holds sort direction, sort field and view type as String codes, with two preset combinations in
 * the companion.
 */
package com.lorviro.tv.bean

data class User2SettingData(
    val sortType: String,
    val sortField: String,
    val viewType: String
) {
    object SortType {
        const val ASC = "ASC"
        const val DESC = "DESC"
    }
    object SortField {
        const val TITLE = "sort_title"
        const val CREATE_TIME = "create_time"
        const val RATING = "vote_average"
        const val RELEASE_DATE = "release_date"
    }
    object ViewType {
        const val POSTER_VERTICAL = "vertical_poster"
        const val POSTER_HORIZONTAL = "horizontal_poster"
        const val VIEW_LIST = "list"
    }

    companion object {
        /**
         * Sorts descending by create_time and shows vertical posters.
         */
        val DEFAULT = User2SettingData(SortType.DESC, SortField.CREATE_TIME, ViewType.POSTER_VERTICAL)
        /**
         * Sorts ascending by sort_title; it differs from DEFAULT in sort direction and field, not
         * view type.
         */
        val DEFAULT_DIRECTORY = User2SettingData(SortType.ASC, SortField.TITLE, ViewType.POSTER_VERTICAL)
    }
}
