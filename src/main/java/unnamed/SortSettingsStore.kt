/*
 * Stores one list's sort settings (order, field, view type), taking cloud values first, then the
 * local SortEntity, then defaults chosen by the ascending flag. initSortEntity should run first so
 * holder has the entity, and loadSortConfig fills config, which updateSetting then edits, saves to
 * the entity and sends upstream.
 */
package unnamed

import com.lorviro.base.entity.config.UserSettingModel
import com.lorviro.tv.db.entity.SortEntity
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 排序设置存储
 * 
 * 职责：
 * - 管理列表排序配置
 * - 同步本地数据库和云端设置
 * - 提供排序配置的读取和更新接口

 */
class SortSettingsStore {

    /** 排序时为是否默认升序；其他用途下作为状态标记 */
    @JvmField
    var ascending = false

    /** 排序时为排序标识；其他用途下保存主要对象 */
    @JvmField
    var source: Any? = null

    /** 排序时为本地排序实体 */
    @JvmField
    var holder: Any? = null

    /** 排序时为当前排序设置 */
    @JvmField
    var config: Any? = null

    constructor()

    companion object {
        /**
         * 设置播放列表视图类型
         * 
         * @param viewType 视图类型标识
         */
        @JvmStatic
        fun setPlaylistViewType(store: SortSettingsStore, viewType: String) {
            // Playlist view changes use the fixed key "playlist:setting" with an empty mdbGuid and
            // go through the normal update path.
            store.updateSetting("playlist:setting", "", "view_type", viewType)
        }
    }

    /**
     * 从云端设置创建排序设置
     * 
     * @param model 云端设置
     * @return 排序设置
     */
    fun createSortConfig(model: UserSettingModel): SortConfig {
        // Playlists (ascending true) fall back to ASC by sort_title, other lists to DESC by
        // create_time, after cloud and then local values are tried.
        val sortType = getSortSetting(model, "sort_type", if (ascending) "ASC" else "DESC")
        val sortBy = getSortSetting(model, "sort_field", if (ascending) "sort_title" else "create_time")
        // View type reads only the cloud model, skipping the local entity, and falls back to
        // vertical_poster.
        val viewType = model.getValue("view_type") ?: "vertical_poster"
        return SortConfig(
            sortType,
            LinkedHashMap<String, Any>(),
            sortBy,
            viewType
        )
    }

    /**
     * 获取排序设置字段值
     * 从云端设置获取，若不存在则从本地数据库获取
     * 
     * @param cloudSettings 云端设置
     * @param key 字段 key
     * @param default 默认值
     * @return 字段值
     */
    fun getSortSetting(cloudSettings: UserSettingModel, key: String, default: String): String {
        // Lookup order is cloud value, then matching entity field, then default; keys other than
        // the three known ones skip the entity.
        val sortEntity = holder as SortEntity?
        return cloudSettings.getValue(key) ?: when (key) {
            "sort_type" -> sortEntity?.sortType
            "sort_field" -> sortEntity?.sortBy
            "view_type" -> sortEntity?.viewType
            else -> null
        } ?: default
    }

    /**
     * 从云端加载排序配置
     * 
     * 优先从云端获取，失败时使用本地缓存或默认值
     * 
     * @param key 设置 key
     * @param mdbGuid MDB 标识
     * @return 排序设置
     */
    suspend fun loadSortConfig(key: String, mdbGuid: String): SortConfig {
        // 从云端获取设置
        val model = suspendCancellableCoroutine<UserSettingModel?> { continuation ->
            AppNetwork.launchRequest(
                UserSettingRequest(key, mdbGuid, null, 3),
                SuccessCallback(continuation, 8),
                ApiResponseHandler(continuation, 5),
                false
            )
        }
        
        // 如果获取成功，从云端设置创建
        if (model != null) {
            // A cloud result is cached in config so later updateSetting calls edit this same
            // object.
            val cloudSort = createSortConfig(model)
            config = cloudSort
            return cloudSort
        }

        // 从本地数据库加载，fallback 到默认值
        val localSort = (holder as SortEntity?)?.let {
            // Without a cloud result the local entity's values are used as they are, with no
            // per-field defaults.
            SortConfig(
                it.sortType,
                it.sortBy,
                it.viewType
            )
        } ?: if (ascending) SortConfig.DEFAULT_ASC else SortConfig.DEFAULT_DESC
        
        // Whichever source won is cached in config for updateSetting.
        config = localSort
        return localSort
    }

    /**
     * 初始化排序实体
     * 尚未持有排序实体时从数据库获取
     * 
     * @param sortGuid 排序标识
     * @param isPlaylist 为 true 时默认按标题升序
     */
    fun initSortEntity(sortGuid: String, isPlaylist: Boolean) {
        this.source = sortGuid
        this.ascending = isPlaylist
        // The entity is loaded only once; later calls update source and ascending but keep the
        // held entity.
        if (holder == null) {
            holder = ResultUtils.sortDao().getOrCreate(sortGuid, isPlaylist).apply {
                guid = sortGuid
            }
        }
    }

    /**
     * 更新排序设置
     * 
     * 同时更新本地数据库和云端
     * 
     * @param key 设置 key
     * @param mdbGuid MDB 标识
     * @param settingKey 设置字段名
     * @param settingValue 设置值
     */
    fun updateSetting(key: String, mdbGuid: String, settingKey: String, settingValue: Any) {
        // 更新本地缓存
        (config as SortConfig?)?.let { cache ->
            when (settingKey) {
                "view_type" -> cache.viewType = settingValue.toString()
                "sort_type" -> cache.sortType = settingValue.toString()
                "sort_field" -> cache.sortBy = settingValue.toString()
            }
            
            // 更新数据库
            (holder as SortEntity?)?.apply {
                // All three fields are copied from the cache, so the row matches the whole config
                // and not only the changed key.
                sortType = cache.sortType
                sortBy = cache.sortBy
                viewType = cache.viewType
                ResultUtils.sortDao().update(this)
            }
        }

        // 发送更新请求
        AppNetwork.launchRequest(
            UserSettingRequest(key, mdbGuid, null, 4),
            SettingSuccessCallback(this, settingValue, key, mdbGuid, settingKey),
            SettingErrorCallback(this, settingValue, settingKey, key, mdbGuid),
            false
        )
    }
}
