/*
 * Player event carrying a PlayErrorModel as its error.
 */
package unnamed

import com.lorviro.tv.bean.PlayErrorModel

data class PlayerErrorEvent(
    val error: PlayErrorModel
) : PlayerEvent
