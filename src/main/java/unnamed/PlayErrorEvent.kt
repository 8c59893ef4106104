package unnamed
import com.lorviro.tv.bean.PlayErrorModel
/** A playback error the screen may offer a remedy for (GPU busy or transcode failure). */
data class PlayErrorEvent(val error: PlayErrorModel) : PlayerControlEvent
