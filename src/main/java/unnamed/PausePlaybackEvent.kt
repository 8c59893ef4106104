/*
 * A stateless singleton PlayerControlEvent; every use shares one instance.
 */
package unnamed

object PausePlaybackEvent : PlayerControlEvent
