/*
 * Framework calls that differ by API level.
 */
package unnamed

import android.media.AudioDeviceInfo
import android.media.AudioManager

object ApiCompat {
    /** The audio output devices currently attached. */
    @JvmStatic
    fun getDevices(audioManager: AudioManager): Array<AudioDeviceInfo> =
        audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
}
