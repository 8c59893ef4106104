/*
 * Keeps the play record for the current video. loadVideo reads the record from the repository by
 * parent GUID and GUID, blocking the calling thread, or creates an unsaved one. saveProgress
 * updates or inserts the record through SeekCoroutine. The decoder and auto-next getters read that
 * record and default to true when the record or its field is missing. Audio passthrough is read
 * and written through VideoGlobalSettings.
 */
package unnamed

import com.lorviro.base.entity.play.PlayInfoModel
import com.lorviro.tv.db.entity.VideoPlayEntity

class VideoPlaybackController {
    var videoEntity: VideoPlayEntity? = null

    /**
     * A null model leaves videoEntity unchanged and skips the display update.
     */
    fun loadVideo(playInfoModel: PlayInfoModel?) {
        playInfoModel?.let { infoModel ->
            val settings = VideoGlobalSettings.getInstance()
            val parentGuid = infoModel.parentGUID
            val guid = infoModel.guid
            val repository = settings.repository
            val entity = CoroutineCalls.runBlocking(
                DatabaseBlock(parentGuid, repository, guid, null, 16),
            ) as VideoPlayEntity?
            videoEntity = entity ?: VideoPlayEntity(
                guid = infoModel.guid,
                parentGuid = infoModel.parentGUID,
            )
            // 更新视频显示状态
            ResultUtils.setVideoDisplay(VideoGlobalSettings.getInstance().currentSettings().videoDisplay, true)
            return
        }
    }

    /**
     * A decoder value of 0 gives true and any other value gives false; a missing record or decoder
     * gives true.
     */
    val isHardwareDecoder: Boolean
        get() = videoEntity?.decoder?.let { it.toInt() == 0 } ?: true

    /**
     * autoNext 1 gives true and any other value gives false; a missing record or field gives true.
     */
    val isAutoNext: Boolean
        get() = videoEntity?.autoNext?.let { it.toInt() == 1 } ?: true

    /**
     * When videoEntity already has an id, mode 1 updates videoEntity itself and the entity
     * argument is not written. Otherwise, entity is inserted with mode 0 and read back, so that
     * videoEntity picks up the stored copy.
     */
    fun saveProgress(entity: VideoPlayEntity) {
        val current = videoEntity
        if (current != null && current.id != null) {
            // 更新现有记录
            val repository = VideoGlobalSettings.getInstance().repository
            (CoroutineCalls.runBlocking(SeekCoroutine(repository, videoEntity!!, null, 1)) as Number).toInt()
            return
        }
        // 新插入记录
        val repository = VideoGlobalSettings.getInstance().repository
        (CoroutineCalls.runBlocking(SeekCoroutine(repository, entity, null, 0)) as Number).toLong()
        // 更新本地的videoEntity
        val settings = VideoGlobalSettings.getInstance()
        val parentGuid = entity.parentGuid
        val guid = entity.guid
        val savedEntity = CoroutineCalls.runBlocking(
            DatabaseBlock(parentGuid, settings.repository, guid, null, 16),
        ) as VideoPlayEntity?
        if (savedEntity != null) {
            videoEntity = savedEntity
        }
    }

    companion object {
        @JvmField
        val lazyInstance: Any = CommonUtils.lazyValue<VideoPlaybackController>(LazyMode.SYNCHRONIZED, ValueFactory(27))

        @JvmStatic
        fun getAudioPassthrough(): Int =
            VideoGlobalSettings.getInstance().currentSettings().audioPassthrough

        @JvmStatic
        fun setAudioPassthrough(enable: Boolean) {
            VideoGlobalSettings.getInstance().updateSettings(audioPassthrough = enable)
        }
    }
}

/** The factory of the companion's lazy instance (kind 27: a VideoPlaybackController). */
@Suppress("FunctionName", "UNUSED_PARAMETER")
private fun ValueFactory(kind: Int): () -> Any? = { VideoPlaybackController() }
