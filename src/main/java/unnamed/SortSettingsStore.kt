/*
 * Stores one list's sort settings (order, field, view type), taking cloud values first, then the
 * local SortEntity, then defaults chosen by the ascending flag. initSortEntity should run first so
 * holder has the entity, and loadSortConfig fills config, which updateSetting then edits, saves to
 * the entity and sends upstream. The same four fields are reused by other constructors and
 * methods: a connectivity monitor, a Glide registry supplier guarded against reentry, a disk-cache
 * entry editor, a spatializer check and a state-change tracker. Each use casts the fields to its
 * own types, so methods only work on an instance built for them.
 */
package unnamed

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.Spatializer
import android.net.ConnectivityManager
import android.opengl.Matrix
import android.os.Trace
import android.util.Log
import androidx.media3.common.Format
import com.bumptech.glide.Glide
import com.lorviro.base.entity.config.UserSettingModel
import com.lorviro.tv.db.entity.SortEntity
import java.io.File
import java.io.IOException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 排序设置存储
 * 
 * 职责：
 * - 管理列表排序配置
 * - 同步本地数据库和云端设置
 * - 提供排序配置的读取和更新接口
 *
 * 同一组字段还被网络状态监听、Glide 注册表初始化、磁盘缓存编辑、
 * 空间音频判断和状态变化统计复用，含义随所用构造方式而定。
 */
class SortSettingsStore : NetworkMonitor, InstanceSupplier {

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

    /**
     * Mode 6 sets only source, to an empty string. Any other mode fills source and holder with
     * 16-float arrays and config with a TimedValueBuffer; flag is not read.
     */
    constructor(mode: Int, flag: Boolean) {
        when (mode) {
            6 -> source = ""
            else -> {
                source = FloatArray(16)
                holder = FloatArray(16)
                config = TimedValueBuffer()
            }
        }
    }

    /**
     * 磁盘缓存条目的编辑器
     */
    constructor(cache: LruFileStore, entry: LruFileEntry) {
        config = cache
        source = entry
        // Entries that are not yet readable get one written flag per value, and getWriteFile sets
        // them; readable entries get no array, so holder stays null.
        holder = if (entry.readable) null else BooleanArray(cache.valueCount)
    }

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

        /**
         * 根据旋转矩阵计算只保留绕 Y 轴分量的矩阵
         */
        @JvmStatic
        fun computeYawMatrix(yawMatrix: FloatArray, rotationMatrix: FloatArray) {
            // Starts from identity so rows and columns outside the X/Z rotation stay untouched.
            Matrix.setIdentityM(yawMatrix, 0)
            val m10 = rotationMatrix[10]
            val m8 = rotationMatrix[8]
            // Uses only the third column's X and Z parts (indices 8 and 10 in column-major order),
            // so pitch and roll drop out; e.g. m8=0.6 and m10=0.8 give norm 1, cos 0.8, sin 0.6.
            val norm = Math.sqrt((m8 * m8 + m10 * m10).toDouble()).toFloat()
            val cos = rotationMatrix[10] / norm
            yawMatrix[0] = cos
            val sinSource = rotationMatrix[8]
            yawMatrix[2] = sinSource / norm
            // Sine goes to index 2 and negated to index 8, the transposed pair of a rotation about
            // Y.
            yawMatrix[8] = -sinSource / norm
            yawMatrix[10] = cos
        }
    }

    /**
     * 注册默认网络回调，并记录当前是否有可用网络
     */
    override fun register(): Boolean {
        val managerSupplier = holder as ServiceSupplier
        // Connection state is read before registering, so ascending holds whether a network
        // existed at registration time.
        ascending = (managerSupplier.get() as ConnectivityManager).activeNetwork != null
        return try {
            (managerSupplier.get() as ConnectivityManager).registerDefaultNetworkCallback(config as NetworkStateCallback)
            true
        } catch (e: RuntimeException) {
            // A rejected registration is logged only when WARN logging is on and is reported as
            // false, not thrown.
            if (Log.isLoggable("ConnectivityMonitor", Log.WARN)) {
                Log.w("ConnectivityMonitor", "Failed to register callback", e)
            }
            false
        }
    }

    override fun unregister() {
        ((holder as ServiceSupplier).get() as ConnectivityManager).unregisterNetworkCallback(config as NetworkStateCallback)
    }

    /**
     * 放弃当前磁盘缓存编辑
     */
    @Throws(IOException::class)
    fun abort() {
        // Passing false finishes the edit as failed through the owning store.
        LruFileStore.completeEdit(config as LruFileStore, this, false)
    }

    /**
     * 判断给定格式的音频能否被空间化处理
     */
    fun canBeSpatialized(attributes: PlaybackAudioAttributes, format: Format): Boolean {
        val mimeType = format.sampleMimeType
        val channelCount = format.channelCount
        val channelMask = AudioUtils.channelMask(
            if ("audio/eac3-joc" == mimeType && channelCount == 16) 12 else channelCount
        )
        // A mask of 0 means no usable layout for this count, so the format counts as not
        // spatializable.
        if (channelMask == 0) {
            return false
        }
        val builder = AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT).setChannelMask(channelMask)
        val sampleRate = format.sampleRate
        // -1 is the media3 value for an unset rate; then the builder keeps its own default.
        if (sampleRate != -1) {
            builder.setSampleRate(sampleRate)
        }
        return (source as Spatializer).canBeSpatialized(
            attributes.toPlatform().audioAttributes as AudioAttributes,
            builder.build()
        )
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
     * 返回磁盘缓存条目待写入的文件，并标记为已写入
     */
    fun getWriteFile(): File {
        val file: File
        synchronized(config as LruFileStore) {
            val entry = source as LruFileEntry
            // Only the current editor of the entry may write; an editor left over from an abort or
            // commit throws.
            if (entry.currentEditor !== this) {
                throw IllegalStateException()
            }
            // Only new entries set the written flag at index 0; readable entries have no flag
            // array.
            if (!entry.readable) {
                (holder as BooleanArray)[0] = true
            }
            // Directory creation stays inside the store lock, so the file's parent exists before
            // the caller writes.
            file = entry.dirtyFiles[0]
            (config as LruFileStore).directory.mkdirs()
        }
        return file
    }

    /**
     * 创建 Glide 注册表，防止初始化过程中的递归调用
     */
    override fun get(): Any? {
        // ascending guards against reentry: a second call made while the registry is being built
        // throws here.
        if (ascending) {
            throw IllegalStateException("Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!")
        }
        Trace.beginSection("Glide registry")
        ascending = true
        try {
            return GlideRegistrySetup.create(source as Glide, holder as List<*>, config as GlideAppModule)
        } finally {
            // Cleared in finally so a failed build does not leave later calls blocked as
            // recursive.
            ascending = false
            Trace.endSection()
        }
    }

    /**
     * 计算自上次调用以来各项的状态变化：1 为变为活跃，2 为变为不活跃，0 为不变。
     * 没有待处理的变化时返回 null。
     */
    fun takeStateChanges(): IntArray? {
        synchronized(this) {
            // ascending marks pending changes; without it null is returned and the stored states
            // stay as they are.
            if (ascending) {
                val counts = source as LongArray
                var index = 0
                for (count in counts) {
                    val isActive = count > 0L
                    val active = holder as BooleanArray
                    // E.g. counts [3, 0] with stored states [false, true] give [1, 2], and the
                    // stored states become [true, false].
                    if (isActive != active[index]) {
                        (config as IntArray)[index] = if (isActive) 1 else 2
                    } else {
                        (config as IntArray)[index] = 0
                    }
                    active[index] = isActive
                    index++
                }
                ascending = false
                // Returns a copy so callers cannot change the shared result array.
                return (config as IntArray).clone()
            }
        }
        return null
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
