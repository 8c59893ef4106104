package unnamed

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.Spatializer
import android.opengl.Matrix
import androidx.media3.common.Format
import com.lorviro.base.entity.config.UserSettingModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.db.entity.SortEntity
import java.util.LinkedHashMap
import kotlin.coroutines.resume
import kotlin.math.sqrt
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Sort settings of one list (order, field, view type): the server's value first, then the stored
 * SortEntity, then defaults chosen by [flag]. primary is the sort guid, secondary the stored
 * entity, tertiary the current SortSettings. The other roles R8 merged into this class are
 * library internals: the Spatializer check, the change flags and the rotation matrix build; the
 * disk-cache editor, the network monitor and the Glide registry supplier, over types that exist
 * nowhere here, stand in SortSettingsControllerUnused.kt, kept out of the build.
 */
@Suppress("UNCHECKED_CAST")
class SortSettingsController {

    // These fields are shared by several roles; what they hold depends on the constructor used.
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
        when (type) {
            6 -> primary = ""
            // Other types (matrices and a TimedValueBuffer) stand in SortSettingsControllerUnused.kt.
        }
    }

    fun canBeSpatialized(attributes: androidx.media3.common.AudioAttributes, format: Format): Boolean {
        val channelCount = format.channelCount
        // An audio/eac3-joc format reporting 16 channels is queried as 12. Other formats use their
        // own channel count.
        val channelConfig = androidx.media3.common.util.Util.getAudioTrackChannelConfig(
            if ("audio/eac3-joc" == format.sampleMimeType && channelCount == 16) 12 else channelCount
        )
        if (channelConfig == 0) {
            return false
        }
        val builder = AudioFormat.Builder()
            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
            .setChannelMask(channelConfig)
        val sampleRate = format.sampleRate
        // -1 means the rate is unset, so the builder's default rate is kept.
        if (sampleRate != -1) {
            builder.setSampleRate(sampleRate)
        }
        return (primary as Spatializer).canBeSpatialized(
            attributes.audioAttributesV21.audioAttributes as AudioAttributes,
            builder.build()
        )
    }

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

    /** 返回每个槽位自上次同步以来的变化：0 无变化，1 新增，2 移除 */
    fun computeChangedFlags(): IntArray? {
        // Returns null when no change was flagged since the last call. For example, counts [2, 0]
        // with states [false, true] give [1, 2], and states become [true, false]. A copy is
        // returned because the changes buffer is reused.
        synchronized(this) {
            if (!flag) {
                return null
            }
            val counts = primary as LongArray
            val states = secondary as BooleanArray
            val changes = tertiary as IntArray
            for (i in counts.indices) {
                val isActive = counts[i] > 0L
                if (isActive != states[i]) {
                    changes[i] = if (isActive) 1 else 2
                } else {
                    changes[i] = 0 // 无变化
                }
                states[i] = isActive // 更新初始状态
            }
            flag = false
            return changes.clone()
        }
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

        /**
         * Builds a rotation about the y axis from the xz components of the forward vector
         * held in [transform].
         */
        @JvmStatic
        fun buildRotationMatrix(rotationMatrix: FloatArray, transform: FloatArray) {
            // Starting from identity leaves the y row and column untouched. For example,
            // transform[8] = 0 and transform[10] = 1 give xz = 1 and an identity result.
            Matrix.setIdentityM(rotationMatrix, 0)
            // Length of the forward vector projected onto the xz plane.
            val xz = sqrt((transform[8] * transform[8] + transform[10] * transform[10]).toDouble())
                .toFloat()
            rotationMatrix[0] = transform[10] / xz // x-axis
            rotationMatrix[2] = transform[8] / xz
            rotationMatrix[8] = -transform[8] / xz // z-axis
            rotationMatrix[10] = rotationMatrix[0]
        }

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

    constructor()
}
