/*
 * Event that carries a playback quality model as a ValueEvent.
 */
package unnamed

import com.lorviro.base.entity.play.PlayQualityModel

data class PlayerQualityEvent(
    val playQuality: PlayQualityModel
) : ValueEvent
