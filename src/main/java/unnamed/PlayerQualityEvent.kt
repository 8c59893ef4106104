/*
 * Event that carries the playback quality the user picked.
 */
package unnamed

import com.lorviro.base.entity.play.PlayQualityModel

data class PlayerQualityEvent(
    val playQuality: PlayQualityModel
) : PlayerEvent
