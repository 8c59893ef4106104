/*
 * The first commit's versions of members of AudioRouteMonitor that the build does not hold as they
 * were (deviceSet), kept out of the build (see the README): the built AudioRouteMonitor has its
 * own deviceSet; they need names that exist nowhere here, or that the tree's classes lack or hide:
 * EmptySets, AudioDeviceApi, add. It keeps the class's first-commit name.
 */
package unnamed

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.SystemClock
import com.lorviro.playbacksession.`AndroidOutputRouteMonitor$noisyReceiver$1`
import java.util.LinkedHashSet

class AudioRouteMonitor(val context: Context, val callbackHandler: Handler) {
    fun deviceSet(): Set<*> = if (Build.VERSION.SDK_INT < 23) {
        EmptySets.instance
    } else {
        val devices = AudioDeviceApi.getDevices(audioManager)
        // Keys join type and id, e.g. type 8 with id 17 gives "8#17", so two devices of the same
        // type still count separately. The LinkedHashSet drops duplicate keys.
        devices.fold(LinkedHashSet<String>()) { acc, device ->
            acc.add("${device.type}#${device.id}")
            acc
        }
    }
}
