package unnamed
import com.lorviro.base.entity.detail.AudioStream
/** An audio track was chosen; an init selection (isInit) only updates state. */
data class SelectAudioEvent(val audio: AudioStream) : PlayerControlEvent {
    val audioStream: AudioStream get() = audio
}
