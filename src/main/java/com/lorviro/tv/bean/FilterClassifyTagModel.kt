/*
 * Holds a filter group's title and tag value, plus mutable focus and scroll positions that all
 * start at zero.
 */
package com.lorviro.tv.bean

data class FilterClassifyTagModel(
    val title: String,
    val value: FilterTagWrapperModel,
    //记录筛选项记录所在焦点和Item滑动到焦点位置
    var firstVisibleItemPosition: Int = 0,
    var offset: Int = 0,
    var preFocusedItemPosition: Int = 0,
)
