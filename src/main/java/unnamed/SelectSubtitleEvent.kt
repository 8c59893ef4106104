package unnamed
import com.lorviro.base.entity.detail.SubtitleStream
/** A subtitle was chosen (or closed); an init selection only updates state. */
data class SelectSubtitleEvent(val subtitle: SubtitleStream) : PlayerControlEvent
