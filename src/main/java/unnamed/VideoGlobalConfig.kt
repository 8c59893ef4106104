/*
 * Keeps playback settings as one JSON entity in KvStore under "video_global_data", parsed once and
 * then cached. saveEntity changes only the arguments that are non-null and writes the whole entity
 * back, so callers pass just what they change. LOCK holds one shared instance, created lazily.
 */
package unnamed

import com.lorviro.base.utils.GsonUtils
import com.lorviro.tv.db.entity.VideoGlobalEntity

@Suppress("SimpleRedundantLet")
class VideoGlobalConfig {

    val settings: PlayRepository = PlayRepository.instance

    private var cachedEntity: VideoGlobalEntity? = null

    fun getEntity(): VideoGlobalEntity {
        // After the first call, the cached entity is returned, so changes made to the store by
        // other means are not seen.
        if (cachedEntity != null) return cachedEntity!!
        val json = store.getString(storageKey)
        // A parse failure gives null, and a default entity is cached instead; it is not written to
        // the store until saveEntity runs.
        val parsed = try {
            GsonUtils.fromJson(json, VideoGlobalEntity::class.java)
        } catch (e: Exception) {
            null
        }
        return (parsed ?: VideoGlobalEntity()).also {
            cachedEntity = it
        }
    }

    private val store = KvStore()
    private val storageKey = "video_global_data"

    companion object {
        val LOCK by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            VideoGlobalConfig()
        }

        /**
         * 保存播放设置信息
         */
        fun VideoGlobalConfig.saveEntity(
            resolution: String? = null,
            bitrate: Long? = null,
            openPlayDetail: Boolean? = null,
            autoTranscoding: Boolean? = null,
            original: Boolean? = null,
            audioType: Int? = null,
            audioPassthrough: Int? = null,
            videoDisplay: Int? = null,
            subtitleFontScale: Int? = null,
            subtitleMargin: Int? = null
        ) {
            // Changes the cached instance in place, so getEntity returns the new values without
            // parsing again.
            getEntity().apply {
                resolution?.let { this.resolution = it }
                bitrate?.let { this.bitrate = it }
                openPlayDetail?.let { this.isOpenPlayDetail = it }
                autoTranscoding?.let { this.isAutoTranscoding = it }
                original?.let { this.isOriginal = it }
                audioType?.let { this.audioType = it }
                audioPassthrough?.let { this.audioPassthrough = it }
                videoDisplay?.let { this.videoDisplay = it }
                subtitleFontScale?.let { this.subtitleFontScale = it }
                subtitleMargin?.let { this.subtitleMargin = it }
                // The whole entity is written back, with the value first and the key second.
                store.put(GsonUtils.toJson2(this), storageKey)
            }
        }
    }
}
