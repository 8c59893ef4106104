package unnamed

import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo

/** Reports every added or removed audio device to the monitor, which rechecks its device set. */
class DeviceChangeCallback(@JvmField val monitor: AudioRouteMonitor) : AudioDeviceCallback() {
    override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) {
        AudioRouteMonitor.onDevicesChanged(monitor)
    }

    override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) {
        AudioRouteMonitor.onDevicesChanged(monitor)
    }
}
