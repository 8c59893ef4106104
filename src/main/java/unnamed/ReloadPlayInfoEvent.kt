package unnamed
import com.lorviro.base.entity.play.PlayQualityModel
/**
 * Reload playback: a null quality reloads the play info from the server, a quality re-applies it
 * at the current position.
 */
data class ReloadPlayInfoEvent(val quality: PlayQualityModel?) : PlayerControlEvent
