package unnamed

import com.lorviro.base.entity.config.UserSettingModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.db.entity.SortEntity
import java.util.LinkedHashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Sort settings of one list (order, field, view type): the server's value first, then the stored
 * SortEntity, then defaults chosen by [flag]. primary is the sort guid, secondary the stored
 * entity, tertiary the current SortSettings. (The other roles R8 merged into this class were
 * library internals nothing of the app builds.)
 */
@Suppress("UNCHECKED_CAST")
class SortSettingsController {

    @JvmField
    var flag: Boolean = false

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    @JvmField
    var tertiary: Any? = null

    /** The current settings (same field as [tertiary]). */
    var target: Any?
        get() = tertiary
        set(value) {
            tertiary = value
        }

    /** Constructor type 6 sets primary to an empty string (the sort role). */
    constructor(type: Int, marker: Boolean) {
        if (type == 6) primary = ""
    }

    constructor()

    /**
     * flag picks the defaults: true gives ASC on sort_title, false gives DESC on create_time.
     * view_type skips the stored entity.
     */
    fun buildSortSettings(model: UserSettingModel): SortSettings {
        val sortType = resolveSetting(model, "sort_type", if (flag) "ASC" else "DESC")
        val sortField = resolveSetting(model, "sort_field", if (flag) "sort_title" else "create_time")
        val viewType = model.getValue("view_type") ?: "vertical_poster"
        return SortSettings(sortType, sortField, viewType, LinkedHashMap())
    }

    /**
     * Lookup order is model value, then the stored entity's field for the three known keys, then
     * defaultValue. A null entity or field falls through.
     */
    fun resolveSetting(model: UserSettingModel, key: String, defaultValue: String): String {
        val value = model.getValue(key)
        if (value != null) {
            return value
        }
        when (key) {
            "sort_type" -> (secondary as SortEntity?)?.sortType?.let { return it }
            "sort_field" -> (secondary as SortEntity?)?.sortBy?.let { return it }
            "view_type" -> (secondary as SortEntity?)?.viewType?.let { return it }
        }
        return defaultValue
    }

    /**
     * The server result wins. Otherwise the stored entity is used, else the default chosen by
     * flag. Either result is kept in tertiary, where updateSetting edits it.
     */
    suspend fun loadSortSettings(key: String, mdbGuid: String): SortSettings {
        // 调用网络获取设置
        val response = suspendCancellableCoroutine<UserSettingModel?> { cont ->
            NetworkClient.requestWithCallbacks(
                settingRequest(key, mdbGuid),
                { _: Any?, _: Any? -> cont.resume(null) },
                { response: Any? ->
                    cont.resume((response as BaseResponse<UserSettingModel?>).data?.also { it.parseValue() })
                },
                false
            )
        }

        if (response != null) {
            val settings = buildSortSettings(response)
            tertiary = settings
            return settings
        }

        val source = secondary as SortEntity?
        val result = if (source != null) {
            SortSettings(
                source.sortType,
                source.sortBy,
                source.viewType,
            )
        } else if (flag) {
            SortSettings.DEFAULT_ASC
        } else {
            SortSettings.DEFAULT_DESC
        }
        tertiary = result
        return result
    }

    /**
     * The entity is queried only on the first call. Later calls change guid and flag but keep that
     * entity.
     */
    fun initSort(sortGuid: String, ascending: Boolean) {
        primary = sortGuid
        flag = ascending
        if (secondary as SortEntity? == null) {
            val sortEntity = AppContainer.sortDao().querySort(sortGuid, ascending)
            sortEntity?.guid = primary as String
            secondary = sortEntity
        }
    }

    /** Keeps the sort chosen in the player's episode list and stores it. */
    fun saveSortToPrefs(context: android.content.Context, entity: SortEntity) {
        secondary = entity
        AppContainer.sortDao().saveSort(entity)
    }

    // ==================== 设置管理功能 ====================

    /**
     * 更新单个设置项
     * 支持实体持久化和网络同步
     *
     */
    fun updateSetting(
        key: String,
        mdbGuid: String,
        settingKey: String,
        settingValue: Any
    ) {
        // 1. 更新内存中的设置
        val setting = tertiary as SortSettings?
        if (setting != null) {
            // An unknown settingKey changes nothing in memory, but the entity is still saved and
            // the request still sent. With no settings loaded yet, only the network request runs.
            when (settingKey) {
                "sort_field" -> setting.sortBy = settingValue.toString()
                "sort_type" -> setting.sortType = settingValue.toString()
                "view_type" -> setting.viewType = settingValue.toString()
            }

            // 2. 同步实体到数据库
            (secondary as SortEntity?)?.apply {
                sortBy = setting.sortBy
                sortType = setting.sortType
                viewType = setting.viewType
                AppContainer.sortDao().saveSort(this)
            }
        }

        // 3. 通知网络层
        // The stored settings are read first; the callback merges the change into them and
        // saves the whole value.
        NetworkClient.requestWithCallbacks(
            settingRequest(key, mdbGuid),
            { _: Any?, _: Any? -> },
            UserSettingUpdateCallback(this, settingValue, settingKey, key, mdbGuid),
            false
        )
    }

    companion object {
        @JvmStatic
        fun applyViewType(sortController: SortSettingsController, value: String) {
            // Sends view_type under the key "playlist:setting" with an empty mdbGuid.
            sortController.updateSetting(
                "playlist:setting",
                "",
                "view_type",
                value
            )
        }

        /** user/getData for [key] of the library or folder [mdbGuid]. */
        private fun settingRequest(key: String, mdbGuid: String): suspend () -> Any? = {
            NetworkClient.getApi().getUserSettings(hashMapOf<String, Any>("key" to key, "mdb_guid" to mdbGuid))
        }
    }
}
