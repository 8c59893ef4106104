package unnamed

import com.lorviro.base.entity.detail.AudioStream

/** Posted when the playing audio track changes. */
data class AudioChangedEvent(val audio: AudioStream?) : PlayerEvent
