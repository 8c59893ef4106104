/*
 * The player's per-title settings record (VideoPlayEntity) for the title being played, read when
 * the title is bound and saved when a setting changes, plus the global audio passthrough choice.
 * One shared instance serves the player view, its tabs and dialogs.
 */
package unnamed

import com.lorviro.base.entity.play.PlayInfoModel
import com.lorviro.tv.db.entity.VideoPlayEntity

class PlaySettingsStore private constructor() {
    val helper = VideoPlayHelper()

    /** The record of the bound title; null before bind. */
    var record: VideoPlayEntity?
        get() = helper.videoPlayEntity
        set(value) {
            helper.videoPlayEntity = value
        }

    val currentPlayEntity: VideoPlayEntity? get() = record
    val videoPlayEntity: VideoPlayEntity? get() = record
    val videoEntity: VideoPlayEntity? get() = record

    fun saveProgress(entity: VideoPlayEntity) = save(entity)

    /** Loads (or starts) the record of this title. */
    fun bind(media: PlayInfoModel?) = helper.loadPlayInfo(media)

    fun save(entity: VideoPlayEntity) = helper.savePlayEntity(entity)

    fun savePlayEntity(entity: VideoPlayEntity) = helper.savePlayEntity(entity)

    /** Auto play the next episode; on unless the record says off. */
    fun isAutoPlayNext(): Boolean = helper.isAutoNext

    val isAutoNext: Boolean get() = helper.isAutoNext

    /** Hardware decoding; on unless the record says software. */
    fun isHardDecode(): Boolean = helper.isHardwareDecoder

    val isHardwareDecoder: Boolean get() = helper.isHardwareDecoder

    fun isHardwareDecodeEnabled(): Boolean = helper.isHardwareDecoder

    fun videoDecoderSetting(): Boolean = helper.isHardwareDecoder

    val audioPassthrough2: Int get() = audioPassthrough()

    fun setAudioPassthrough(enabled: Boolean) = VideoPlayHelper.setAudioPassthrough(enabled)

    companion object {
        @JvmStatic
        val instance: PlaySettingsStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PlaySettingsStore() }

        /** The global audio passthrough mode (0 off). */
        @JvmStatic
        fun audioPassthrough(): Int = VideoPlayHelper.getAudioPassthrough()
    }
}
