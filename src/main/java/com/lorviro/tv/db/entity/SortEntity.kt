/*
 * Holds one user's sort settings for a list: sort type and order, watch-status filter and view
 * layout.
 */
package com.lorviro.tv.db.entity

data class SortEntity(
    var guid: String = "",
    var userGuid: String = "",             // 绑定的用户 ID
    var sortType: String = "",
    var sortBy: String = "",
    var watchStatus: String = "",
    var viewType: String = "vertical_poster"          // 列表显示方式
)
