/*
 * Carries the audio stream chosen for the player as a value event.
 */
package unnamed

import com.lorviro.base.entity.detail.AudioStream

data class PlayerAudioEvent(val audio: AudioStream) : ValueEvent
