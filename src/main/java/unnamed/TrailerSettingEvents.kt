package unnamed

import com.lorviro.base.entity.play.PlayConfig

/**
 * Events the player settings tab ([TrailerFragment]) listens for on the player bus.
 */

/** A decoder switch finished: [hardSolution] is the decoder asked for, [update] whether it took. */
data class DecodingChangedEvent(val hardSolution: Boolean, val update: Boolean) : PlayerUiEvent

/** The video-info overlay was closed from the player, so the setting shows it off. */
object VideoInfoEvent : PlayerUiEvent

/** The title's intro/outro skip configuration changed. */
data class PlayConfigEvent(val playConfig: PlayConfig?) : PlayerUiEvent
