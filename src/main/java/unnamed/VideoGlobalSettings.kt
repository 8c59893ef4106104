/*
 * Keeps the global video playback settings as one VideoGlobalEntity stored as JSON under cacheKey.
 * The entity is loaded once and then kept in memory. updateSettings changes only the fields it is
 * given and writes the whole entity back.
 */
package unnamed

import com.lorviro.base.utils.GsonUtils
import com.lorviro.tv.db.entity.VideoGlobalEntity

class VideoGlobalSettings {

    @JvmField val cache = MmkvPreferences()

    @JvmField val cacheKey = "video_global_data"

    @JvmField var entity: VideoGlobalEntity? = null

    fun getEntity(): VideoGlobalEntity {
        var e = entity

        // Missing or unparsable JSON falls back to a new VideoGlobalEntity. That entity is cached
        // as well and is saved only on the next update.
        if (e == null) {
            val json = cache.getString(cacheKey)
            e = try {
                GsonUtils.fromJson(json, VideoGlobalEntity::class.java)
            } catch (ex: Exception) {
                null
            }

            if (e == null) {
                e = VideoGlobalEntity()
            }

            entity = e
        }

        return e
    }

    /** The settings now in force. */
    fun current(): VideoGlobalEntity = getEntity()

    fun updateSettings(
        resolution: String? = null,
        bitrate: Long? = null,
        openPlayDetail: Boolean? = null,
        autoTranscoding: Boolean? = null,
        original: Boolean? = null,
        audioType: Int? = null,
        audioPassthrough: Int? = null,
        videoDisplay: Int? = null,
        subtitleFontScale: Int? = null,
        subtitleMargin: Int? = null,
    ) {
        // Null arguments leave fields unchanged: updateSettings(bitrate = 4000) sets only bitrate
        // but still rewrites every field to the cache.
        val e = getEntity()
        resolution?.let { e.resolution = it }
        bitrate?.let { e.bitrate = it }
        openPlayDetail?.let { e.isOpenPlayDetail = it }
        autoTranscoding?.let { e.isAutoTranscoding = it }
        original?.let { e.isOriginal = it }
        audioType?.let { e.audioType = it }
        audioPassthrough?.let { e.audioPassthrough = it }
        videoDisplay?.let { e.videoDisplay = it }
        subtitleFontScale?.let { e.subtitleFontScale = it }
        subtitleMargin?.let { e.subtitleMargin = it }
        val entityJson = GsonUtils.toJson(e)
        // A null result from toJson throws NullPointerException here. The value is passed before
        // the key.
        cache.putValue(entityJson!!, cacheKey)
    }

    companion object {
        @JvmField
        val instanceLazy = AppUtils.createLazy(LazyMode.SYNCHRONIZED) {
            VideoGlobalSettings()
        }
    }

}
