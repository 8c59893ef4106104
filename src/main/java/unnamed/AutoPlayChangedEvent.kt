/*
 * A player control event that carries the new auto-play setting as a flag.
 */
package unnamed

data class AutoPlayChangedEvent(val autoPlay: Boolean) : PlayerControlEvent
