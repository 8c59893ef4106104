/*
 * Event carrying the episode model chosen for the player.
 */
package unnamed

import com.lorviro.base.entity.detail.EpisodeItemModel

data class PlayerEpisodeEvent(val episode: EpisodeItemModel) : ValueEvent
