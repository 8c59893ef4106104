/*
 * What this device can render. dolbyVision tells whether the default display takes Dolby Vision
 * (then profile 5 streams play natively).
 */
package unnamed

import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display

class DeviceCapabilities(val playMedia: Array<*>? = null) {
    companion object {
        @JvmStatic
        val dolbyVision: DolbyProfile by lazy {
            try {
                val dm = ResourceUtil.appContext.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
                val types = dm.getDisplay(Display.DEFAULT_DISPLAY)?.hdrCapabilities?.supportedHdrTypes ?: IntArray(0)
                if (types.contains(Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION)) DolbyProfile.Dolby5 else DolbyProfile.None
            } catch (e: Exception) {
                DolbyProfile.None
            }
        }
    }
}
