/*
 * Event that closes the quality picker over the error panel with the quality the user picked.
 */
package unnamed

import com.lorviro.base.entity.play.PlayQualityModel

data class ResolutionDismissEvent(
    val playQuality: PlayQualityModel
) : PlayerEvent
