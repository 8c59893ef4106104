/*
 * Holds the per-video playback record and exposes global playback settings. loadPlayInfo must run
 * first: it loads the stored VideoPlayEntity for the item's parent guid and guid, or creates an
 * unsaved one, and then applies the global display mode. The decoder and auto-next getters read
 * that record, and both default to true when no record is loaded or a field is null.
 * savePlayEntity writes through the same DAO, and every DAO call blocks the calling thread.
 */
package unnamed

import com.lorviro.base.entity.play.PlayInfoModel
import com.lorviro.tv.db.entity.VideoPlayEntity
import kotlinx.coroutines.runBlocking

class VideoPlayHelper {
    var videoPlayEntity: VideoPlayEntity? = null

    companion object {
        private val LOCK by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { VideoGlobalConfig.LOCK }

        // 直通选择
        fun getAudioPassthrough(): Int {
            return AppContainer.playConfigRepository().getGlobalConfig().audioPassthrough
        }

        fun setAudioPassthrough(enabled: Boolean) {
            AppContainer.playConfigRepository().saveGlobalConfig(audioPassthrough = enabled)
        }

        /** Saves the subtitle font scale (percent); the player reads it when it next lays out subtitles. */
        @JvmStatic
        fun setSubtitleFontScale(context: android.content.Context, scale: Int) {
            PlayerKt.settingsStore().updateSettings(subtitleFontScale = scale)
        }
    }

    fun loadPlayInfo(model: PlayInfoModel?) {
        model?.let {
            val repository = AppContainer.playConfigRepository()
            val parentGuid = it.parentGUID
            val guid = it.guid
            val dao = repository.dao
            // runBlocking holds the calling thread until the lookup returns, and a null model
            // skips the whole load.
            val entity = runBlocking { dao.find(parentGuid, guid) }
            videoPlayEntity = entity ?: VideoPlayEntity(
                guid = model.guid,
                parentGuid = model.parentGUID
            )

            VideoDisplayHelper.applyDisplayMode(AppContainer.playConfigRepository().getGlobalConfig().videoDisplay, true)
            return
        }
    }

    // true 硬解码，false 软解码
    val isHardwareDecoder get() = videoPlayEntity?.decoder?.let { it == 0 } ?: true

    // 是否自动连播
    val isAutoNext get() = videoPlayEntity?.autoNext?.let { it == 1 } ?: true

    fun savePlayEntity(videoPlayEntity: VideoPlayEntity) {
        // A record with no id has never been stored, so it is inserted and then read back to pick
        // up its id. Otherwise the held record, not the argument, is updated.
        if (this.videoPlayEntity?.id == null) {
            val dao = AppContainer.playConfigRepository().dao
            runBlocking { dao.insert(videoPlayEntity) }
            val queryDao = AppContainer.playConfigRepository().dao
            runBlocking { queryDao.find(videoPlayEntity.parentGuid, videoPlayEntity.guid) }?.let {
                this.videoPlayEntity = it
            }
        } else {
            val repository = AppContainer.playConfigRepository()
            val video = this.videoPlayEntity!!
            val dao = repository.dao
            runBlocking { dao.update(video) }
        }
    }
}
