/*
 * Holds a category list's state (category, parent folder, media type) on top of MoviesViewModel.
 * Live channels are always sorted by title ascending, and the "type" filter is turned into a list
 * of API types. Settings are stored under "<category>:list:setting".
 */
package com.lorviro.tv.ui.movie_list.viewmodel

import com.lorviro.base.entity.list.FilterTagListModel
import com.lorviro.tv.bean.FilterTagWrapperModel
import com.lorviro.tv.app.MyApplication
import unnamed.FilterTagBuilder
import unnamed.SortParams
import unnamed.appContext

class CategoryListViewModel: MoviesViewModel() {
    var category: String = "all"
    var parentId: String = ""
    var mediaType: String = ""

    override fun normalizeSort(result: SortParams) {
        // Only the column is checked: for LiveChannel, create_time DESC becomes sort_title ASC,
        // while sort_title DESC is kept as it is.
        if (mediaType == "LiveChannel"&&result.sortColumn!="sort_title") {
            result.sortColumn = "sort_title"
            result.sortType = "ASC"
        }
    }

    override fun setFilter(value: Any?, key: String) {
        if(key == "type") {
            // Any other string, such as "Directory", falls to the last branch and yields Directory
            // and Video.
            val types = when(value){
                "Movie"-> listOf("Movie")
                "TV"->listOf("TV")
                "LiveChannel"->listOf("LiveChannel")
                "", null -> listOf("Movie", "TV", "Directory", "Video","LiveChannel")  // 全部类型
                else -> listOf("Directory", "Video")  // 其他类型：只包含 Directory 和 Video
            }
            params.putParam(types, key)
            // requestData raises a page of 0 to 1, so the next load starts from the first page.
            params.map["page"] = 0  // 改变类型会改变结果数量，重置到第一页
        } else {
            super.setFilter(value, key)
        }
    }

    override fun getParentGuid(): String = parentId

    /**
     * Settings are stored with an empty scope for every category list.
     */
    override fun getScopeId(): String = ""

    override fun buildParams(filterTag: FilterTagListModel?): LinkedHashMap<String, FilterTagWrapperModel>? {
        val tags = filterTag ?: return null
        return FilterTagBuilder.buildFilters(MyApplication.instance.appContext(), tags, mediaType, null, null)
    }

    /**
     * For category "all" this gives "all:list:setting".
     */
    override fun getSettingKey() = arrayOf(category, "list", "setting").joinToString(":")
}
