/*
 * Player event with an optional hard-decode flag; isReplayIfNeed defaults to true.
 */
package unnamed

data class PlayerToneMapUpdateEvent(
    val isHardDecode: Boolean? = null,
    val isReplayIfNeed: Boolean = true
) : PlayerEvent
