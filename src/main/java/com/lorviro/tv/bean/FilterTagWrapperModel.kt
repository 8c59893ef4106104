/*
 * Pairs a list of filter tags with the selected tag, which starts out null.
 */
package com.lorviro.tv.bean

data class FilterTagWrapperModel(
    val list: List<FilterTagModel>,
    var selectTag: FilterTagModel? = null
)
