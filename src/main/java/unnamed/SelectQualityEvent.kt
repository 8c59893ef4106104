/*
 * A playback quality was chosen; it carries the chosen quality.
 */
package unnamed
import com.lorviro.base.entity.play.PlayQualityModel
data class SelectQualityEvent(val quality: PlayQualityModel) : PlayerControlEvent
