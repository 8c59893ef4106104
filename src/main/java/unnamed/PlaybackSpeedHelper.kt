/*
 * Writes the given speed multiplier into the caller's PlaybackParams object, changing that object
 * in place.
 */
package unnamed

import android.media.PlaybackParams

object PlaybackSpeedHelper {
    @JvmStatic
    fun setSpeed(params: PlaybackParams, speed: Float) {
        params.setSpeed(speed)
    }
}
