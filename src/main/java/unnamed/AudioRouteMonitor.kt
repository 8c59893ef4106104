/*
 * Tracks which audio output devices exist and reports the current media output route. currentRoute
 * classifies the single device chosen for a fixed attribute set as speaker, wired or Bluetooth,
 * each with a visibility, on API 33 and up. deviceSet turns every device into a type#id key.
 * onDevicesChanged compares that set with knownDevices, and when it changed it tells the
 * coordinator reached through listener to recheck the route after 250 ms, or to clear output state
 * when no devices remain. The noisy receiver and the device callback are both built around this
 * monitor.
 */
package unnamed

import android.content.Context
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.SystemClock
import com.lorviro.playbacksession.NoisyReceiver
import java.util.LinkedHashSet

class AudioRouteMonitor(val context: Context, val callbackHandler: Handler) {
    val audioManager = context.getSystemService("audio") as AudioManager
    /**
     * knownDevices starts as an empty set, so the first non-empty deviceSet counts as a change.
     */
    var knownDevices: Any = emptySet<String>()
    val noisyReceiver = NoisyReceiver(this)
    /**
     * Stays null below API 23, where deviceSet reports no devices.
     */
    val deviceCallback: DeviceChangeCallback? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) DeviceChangeCallback(this) else null
    var routingActive = false
    var lastUpdateMillis = 0L
    var listener: RouteChangeHandler? = null

    /**
     * Starts following the outputs (once): the noisy broadcast and the device callback, both
     * delivered on callbackHandler. The noisy receiver is built around this monitor, so it is
     * registered here rather than in the manifest.
     */
    fun start() {
        if (routingActive) return
        routingActive = true
        context.registerReceiver(noisyReceiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY), null, callbackHandler)
        deviceCallback?.let { audioManager.registerAudioDeviceCallback(it, callbackHandler) }
    }

    fun currentRoute(): PlaybackOutputSnapshot {
        // Both an API level below 33 and anything other than exactly one device give EMPTY, so
        // ambiguous routing reports no route.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return PlaybackOutputSnapshot.EMPTY
        }
        val attrs = AudioAttributes.Builder().setUsage(1).setContentType(2).build()
        val devices = audioManager.getAudioDevicesForAttributes(attrs)
        if (devices.size != 1) {
            return PlaybackOutputSnapshot.EMPTY
        }
        val outputRoute = devices.single() as AudioDeviceInfo
        // Device types 2 and 24 count as the public built-in speaker, 3 and 4 as a private wired
        // headset, and 7, 8, 23 and 26 as private Bluetooth; any other type gives EMPTY.
        return when (outputRoute.type) {
            2, 24 -> PlaybackOutputSnapshot(
                AudioRouteType.BUILT_IN_SPEAKER,
                AudioRouteVisibility.PUBLIC
            )
            3, 4 -> PlaybackOutputSnapshot(
                AudioRouteType.WIRED_HEADSET,
                AudioRouteVisibility.PRIVATE
            )
            7, 8, 23, 26 -> PlaybackOutputSnapshot(
                AudioRouteType.BLUETOOTH,
                AudioRouteVisibility.PRIVATE
            )
            else -> PlaybackOutputSnapshot.EMPTY
        }
    }

    fun deviceSet(): Set<*> = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        emptySet<String>()
    } else {
        val devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        // Keys join type and id, e.g. type 8 with id 17 gives "8#17", so two devices of the same
        // type still count separately. The LinkedHashSet drops duplicate keys.
        devices.fold(LinkedHashSet<String>()) { acc, device ->
            acc.add("${device.type}#${device.id}")
            acc
        }
    }

    fun hasExternalDevice(): Boolean = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        // Below API 23 devices can't be listed, so this answers true without checking.
        true
    } else {
        deviceSet().isNotEmpty()
    }

    companion object {
        @JvmStatic
        fun onDevicesChanged(monitor: AudioRouteMonitor) {
            val devices = monitor.deviceSet()
            if (devices != monitor.knownDevices) {
                monitor.knownDevices = devices
                // A change that arrives before lastUpdateMillis still updates knownDevices, but
                // the listener isn't told about it.
                if (SystemClock.elapsedRealtime() >= monitor.lastUpdateMillis) {
                    monitor.listener?.let { factory ->
                        if (devices.isNotEmpty()) {
                            synchronized((factory.target as SessionCoordinator).sessionStore.lock) {}
                            val coordinator = factory.target as SessionCoordinator
                            val handler = coordinator.workerHandler
                            val pending = coordinator.scheduledTask
                            // Removing the pending check before posting a new one means rapid
                            // changes collapse into a single check, 250 ms after the last change.
                            if (pending != null) {
                                handler.removeCallbacks(pending)
                            }
                            val task = DelayedRouteTask(coordinator, 4)
                            coordinator.scheduledTask = task
                            handler.postDelayed(task, 250L)
                        } else {
                            // No outputs remain: store the (now empty) current route.
                            (factory.target as SessionCoordinator).refresh(false)
                        }
                        // release runs after both the scheduling branch and the outputs-lost
                        // branch.
                        SessionCoordinator.release(factory.target as SessionCoordinator)
                    }
                }
            }
        }
    }
}
