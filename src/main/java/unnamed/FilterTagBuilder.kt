/*
 * Turns a FilterTagListModel of available codes into an ordered map of filter groups, each a
 * FilterTagWrapperModel of selectable tags headed by an "All" entry. buildFilters picks which
 * groups to build from type, searchKey and mediaType, and feeds each code list to addFilterGroup.
 * addFilterGroup labels codes through the shared lookup maps held by this object.
 * retainPresentWrappers then sets the final group order, and getSortLabel separately maps sort
 * keys to display text.
 */
package unnamed

import android.content.Context

import com.lorviro.base.entity.list.FilterTagListModel
import com.lorviro.tv.R
import com.lorviro.tv.bean.FilterTagModel
import com.lorviro.tv.bean.FilterTagWrapperModel

/**
 * 过滤标签构建器
 *
 * 支持多种业务场景的过滤标签生成
 */
object FilterTagBuilder {

    /**
     * Code-to-label lookups shared across calls; apart from genresMap, which buildFilters creates
     * on demand, each lateinit map must be assigned before buildFilters reaches its group, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var genresMap: LinkedHashMap<String, String>
    lateinit var resolutionsMap: LinkedHashMap<String, String>
    lateinit var colorRangeMap: LinkedHashMap<String, String>
    lateinit var recognitionStatusMap: LinkedHashMap<String, String>
    lateinit var audioTypeMap: LinkedHashMap<String, String>
    /**
     * Starts empty, so locate tags show their raw code as the label for any key it lacks.
     */
    val locateMap = linkedMapOf<String, String>()
    lateinit var decadesMap: LinkedHashMap<String, String>

    /**
     * 添加过滤分组
     *
     * @param context  上下文
     * @param filters  过滤结果
     * @param codeMap  代码映射表，用于转换键值到名称
     * @param groupKey 分组键
     * @param stringValues 字符串值列表
     * @param intValues 整型值列表
     */
    private fun addFilterGroup(
        context: Context,
        filters: LinkedHashMap<String, FilterTagWrapperModel>,
        codeMap: Map<String, String>,
        groupKey: String,
        stringValues: List<String>? = null,
        intValues: List<Int>? = null
    ) {
        // Each group starts with an "All" tag whose key is null, then one tag per code, labelled
        // from codeMap or falling back to the code itself.
        val filterTagList = arrayListOf<FilterTagModel>()
        // Example: intValues [28, 35] with codeMap {"28" to "Action"} gives All, ("28", "Action"),
        // ("35", "35").
        intValues?.takeIf { it.isNotEmpty() }?.let {
            filterTagList.add(
                FilterTagModel(null, context.getString(R.string.all))
            )
            it.forEach { item ->
                filterTagList.add(
                    FilterTagModel(
                        item.toString(),
                        codeMap[item.toString()] ?: item.toString()
                    )
                )
            }
        }
        // Callers pass only one of the two lists; if both were given, the group would hold two
        // "All" tags.
        stringValues?.takeIf { it.isNotEmpty() }?.let {
            filterTagList.add(FilterTagModel(null, context.getString(R.string.all)))
            it.forEach { str ->
                filterTagList.add(
                    FilterTagModel(
                        str,
                        codeMap[str] ?: str
                    )
                )
            }
        }
        // An empty or null list adds no group, so the key is absent and retainPresentWrappers
        // skips it.
        if (filterTagList.isNotEmpty()) {
            filters[groupKey] = FilterTagWrapperModel(
                filterTagList
            )
        }
    }

    /**
     * 构建类型标签（电影/电视剧）
     *
     * @param context  上下文
     * @param isLive   是否包含直播类型
     * @return         标签列表
     */
    private fun buildTypeTags(context: Context, isLive: Boolean): ArrayList<FilterTagModel> {
        return arrayListOf(
            FilterTagModel(null, context.getString(R.string.all)),
            FilterTagModel("Movie", context.getString(R.string.movie)),
            FilterTagModel("TV", context.getString(R.string.telecast))
        ).apply {
            // LiveChannel is appended last, which is what lets tags.last() in buildFilters select
            // it.
            if (isLive) {
                add(FilterTagModel("LiveChannel", context.getString(R.string.iptv_live)))
            }
        }
    }

    /**
     * 构建通用过滤条件
     *
     * @param context      上下文
     * @param filterTags   过滤参数
     * @return             过滤结果
     */
    fun buildFilters(
        context: Context,
        filterTags: FilterTagListModel?,
        type: String?,
        searchKey: String?,
        mediaType: String?
    ): LinkedHashMap<String, FilterTagWrapperModel> {
        val filters = linkedMapOf<String, FilterTagWrapperModel>()
        // Guarantees addFilterGroup has a map to read even before the genre callback has assigned
        // one.
        if (!::genresMap.isInitialized) {
            genresMap = linkedMapOf()
        }
        // The callback swaps genresMap for a map built from the delivered genre list, keyed by id
        // text; genre groups use whatever genresMap holds when addFilterGroup reads it.
        CommonHelper.loadGenres({ genres ->
            if (genres != null) {
                genresMap = (genres as List<*>).filterIsInstance<com.lorviro.base.entity.list.MediaGenresModel>().associate { it.id.toString() to it.value } as LinkedHashMap<String, String>
            }
        }, 1)
        val isInit = type == ""
        if (type != null) {
            // Live channels get a genres group only and return immediately, skipping type, watched
            // and all other groups.
            if (type == "LiveChannel") {
                addFilterGroup(context, filters, genresMap, "genres", intValues = filterTags?.genres)
                return retainPresentWrappers(filters)
            }
            if (type == "") {
                // The preselected tag is the one whose key equals type.
                val tags = buildTypeTags(context, true)
                filters["type"] = FilterTagWrapperModel(
                    tags, tags.find { it.key == type }
                )
            }
        } else {
            // An IPTV search shows only genres; a search with mediaType not "Others" instead gets
            // Movie/TV type tags without a live entry or a selection.
            if (searchKey != null && mediaType == "IPTV") {
                addFilterGroup(
                    context,
                    filters,
                    genresMap,
                    "genres",
                    intValues = filterTags?.genres
                )
                return retainPresentWrappers(filters)
            } else if (searchKey != null && mediaType != "Others") {
                val tags = buildTypeTags(context, false)
                filters["type"] = FilterTagWrapperModel(
                    tags
                )
            }
        }
        // Adds the full type list, live entry preselected, when type is empty and no type group
        // exists yet.
        if (isInit && !filters.containsKey("type")) {
            val tags = buildTypeTags(context, true)
            filters["type"] = FilterTagWrapperModel(
                tags, tags.last()
            )
        }
        // With null filterTags, only a type group, if any, reaches the result.
        if (filterTags != null) {
            // Type "Video" drops genres, locate and decade; mediaType "Others" also drops genres
            // and decade.
            if (type != "Video") {
                if (mediaType != "Others") {
                    addFilterGroup(
                        context,
                        filters,
                        genresMap,
                        "genres",
                        intValues = filterTags.genres
                    )
                }
                addFilterGroup(
                    context,
                    filters,
                    locateMap,
                    "locate",
                    stringValues = filterTags.locate
                )
                if (mediaType != "Others") {
                    addFilterGroup(
                        context,
                        filters,
                        decadesMap,
                        "decade",
                        stringValues = filterTags.decades
                    )
                }
            }
            addFilterGroup(
                context,
                filters,
                resolutionsMap,
                "resolution",
                stringValues = filterTags.resolutions
            )
            addFilterGroup(
                context,
                filters,
                colorRangeMap,
                "color_range",
                stringValues = filterTags.colorRange
            )
            addFilterGroup(
                context,
                filters,
                audioTypeMap,
                "audio_type",
                stringValues = filterTags.audioType
            )
            // Recognition status follows the same exclusions as genres, applied here in one
            // condition.
            if (mediaType != "Others" && type != "Video") {
                addFilterGroup(
                    context,
                    filters,
                    recognitionStatusMap,
                    "recognition_status",
                    intValues = filterTags.recognitionStatus
                )
            }
            // Watched tags are fixed rather than taken from filterTags, with keys "1" and "0" and
            // a null-key "All".
            val watchedTags = listOf(
                FilterTagModel(null, context.getString(R.string.all)),
                FilterTagModel("1", context.getString(R.string.watched)),
                FilterTagModel("0", context.getString(R.string.unwatched))
            )
            filters["watched"] = FilterTagWrapperModel(
                watchedTags
            )
        }
        return retainPresentWrappers(filters)
    }

    /**
     * 构建默认过滤条件
     *
     * @param context     上下文
     * @param filterTags  过滤参数
     * @return            过滤结果
     */
    fun buildFiltersDefault(
        context: Context,
        filterTags: FilterTagListModel,
        type: String?,
        searchKey: String? = null
    ): LinkedHashMap<String, FilterTagWrapperModel> {
        // Passing null mediaType means every comparison with "IPTV" or "Others" in buildFilters is
        // unequal.
        return buildFilters(context, filterTags, type, searchKey, null)
    }


    /**
     * 获取排序键对应的标签名称
     */
    fun getSortLabel(value: String, isUpdateTime: Boolean): String {
        // Unknown sort keys yield an empty string.
        return when (value) {
            "release_date" -> ColorResolver.getString(R.string.sort_date)
            "vote_average" -> ColorResolver.getString(R.string.sort_score)
            "create_time" -> ColorResolver.getString(if (isUpdateTime) R.string.sort_update_time else R.string.sort_add_time)
            "sort_title" -> ColorResolver.getString(R.string.sort_title)
            else -> ""
        }
    }

    /**
     * 过滤 LinkedHashMap，只保留指定的键对应的元素
     *
     * @param original 原始 Map
     * @return         过滤后的 Map
     */
    private fun retainPresentWrappers(original: LinkedHashMap<String, FilterTagWrapperModel>): LinkedHashMap<String, FilterTagWrapperModel> {
        val filteredMap = LinkedHashMap<String, FilterTagWrapperModel>()
        // Rebuilds the map in this fixed order regardless of insertion order: groups inserted as
        // type, genres, locate, decade, resolution come out as type, genres, resolution, locate,
        // decade; keys not listed are dropped.
        listOf(
            "type",
            "genres",
            "resolution",
            "color_range",
            "audio_type",
            "locate",
            "decade",
            "recognition_status",
            "watched"
        ).forEach { key ->
            original[key]?.let { filteredMap[key] = it }
        }
        return filteredMap
    }
}
