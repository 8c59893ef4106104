package unnamed

import android.content.Context
import com.lorviro.base.entity.list.FilterTagListModel
import com.lorviro.tv.R
import com.lorviro.tv.bean.FilterTagModel
import com.lorviro.tv.bean.FilterTagWrapperModel

/**
 * Local filter tag groups of the old list screens: the data filters (built by FilterTagBuilder
 * from what the server reported, empty until then), the watched filter and the person filter.
 * Each group's first tag (key null) means "all".
 */
object FilterTagStore {
    /** Filter tags last reported by the server (tag/list), used to build the data filters. */
    @Volatile
    var serverTags: FilterTagListModel? = null

    @JvmStatic
    fun getFilterTags(
        context: Context,
        key: String?,
        pageNums: Int,
        remark: String?,
        singleSelect: Boolean,
    ): LinkedHashMap<String, FilterTagWrapperModel> =
        FilterTagBuilder.buildFilters(context, serverTags, key, remark, null)

    /** Same as [getFilterTags] for a parent folder or library. */
    @JvmStatic
    fun getDataTags(
        context: Context,
        parentGuid: String?,
        watchLater: Any?,
        remark: String?,
        singleSelect: Boolean,
    ): LinkedHashMap<String, FilterTagWrapperModel> =
        FilterTagBuilder.buildFilters(context, serverTags, parentGuid, remark, null)

    @JvmStatic
    fun getWatchTags(context: Context): LinkedHashMap<String, FilterTagWrapperModel> = linkedMapOf(
        "watched" to FilterTagWrapperModel(
            listOf(
                FilterTagModel(null, context.getString(R.string.all)),
                FilterTagModel("1", context.getString(R.string.watched)),
                FilterTagModel("0", context.getString(R.string.unwatched)),
            )
        )
    )

    @JvmStatic
    fun getPersonTags(context: Context): LinkedHashMap<String, FilterTagWrapperModel> = linkedMapOf(
        "person" to FilterTagWrapperModel(listOf(FilterTagModel(null, context.getString(R.string.all))))
    )
}
