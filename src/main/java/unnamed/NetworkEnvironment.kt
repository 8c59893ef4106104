/*
 * Answers two environment questions for a player: whether audio passthrough is supported for a
 * format, which is passed to CategoryPlayer, and what the current network looks like. snapshot
 * reads the active network's transports, then the Wi‑Fi frequency or the cellular subtype, and
 * keeps these readings only if the active network is still the same afterwards. Any
 * RuntimeException leaves the defaults "unknown", 0 and -1, which are then classified together
 * with a lazily held source pair.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import com.lorviro.player.widget.media.CategoryPlayer
import com.lorviro.player.widget.metrics.PlayerPerformanceEnvironment
import tv.danmaku.ijk.media.player.interfaces.IAudiopassCheckListener

/**
 * context may be null here, but snapshot dereferences it with !!, so snapshot needs a non-null
 * context.
 */
class NetworkEnvironment(val context: Context?) :
    IAudiopassCheckListener,
    PlayerPerformanceEnvironment.Provider {
    override fun isAudioPassSupported(mimeType: String?, sampleRate: Int, channels: Int): Boolean {
        return com.lorviro.player.widget.util.AudioPassthroughHelper.isPassthroughSupported(context, mimeType, sampleRate, channels)
    }

    @SuppressLint("MissingPermission")
    override fun snapshot(): Map<String, String> {
        val appContext = context!!
        var currentNetwork = "unknown"
        var networkGeneration = 0
        var wifiFrequencyMhz = -1
        try {
            // Detection needs API 23 for activeNetwork; on older versions or without a
            // ConnectivityManager, the defaults are classified.
            val connectivityManager = appContext.getSystemService("connectivity") as? ConnectivityManager
            if (connectivityManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val activeNetwork = connectivityManager.activeNetwork
                val capabilities =
                    if (activeNetwork != null) connectivityManager.getNetworkCapabilities(activeNetwork) else null

                // Network Type
                val networkType = when {
                    // Order matters: VPN is tested before Wi‑Fi, so a VPN running over Wi‑Fi
                    // reports "vpn"; no active network gives "offline" and missing capabilities
                    // give "unknown".
                    activeNetwork == null ->
                        "offline"

                    capabilities == null ->
                        "unknown"

                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ->
                        "vpn"

                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ->
                        "wifi"

                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ->
                        "cellular"

                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ->
                        "ethernet"

                    else ->
                        "other"
                }

                // Network Generation & Frequency
                var exposedNetworkGeneration = 0
                // -1 marks an unknown frequency and 0 an unknown generation, the same as the outer
                // defaults.
                var exposedWifiFrequencyMhz = -1

                if (networkType == "wifi") {
                    // On Android 10 and later the frequency comes from the capabilities' WifiInfo;
                    // if that gives nothing positive, the WifiManager connection info is tried.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        exposedWifiFrequencyMhz = try {
                            val wifiInfo = capabilities?.transportInfo as? WifiInfo
                            wifiInfo?.frequency ?: -1
                        } catch (_: RuntimeException) {
                            -1
                        }
                    }
                    if (exposedWifiFrequencyMhz <= 0) {
                        exposedWifiFrequencyMhz = try {
                            val wifiManager =
                                appContext.applicationContext.getSystemService("wifi") as? WifiManager
                            wifiManager?.connectionInfo?.frequency ?: -1
                        } catch (_: RuntimeException) {
                            -1
                        }
                    }
                } else if (
                    networkType == "cellular"
                ) {
                    // Generation is the legacy subtype of a connected mobile network and stays 0
                    // otherwise.
                    val networkInfo = connectivityManager.activeNetworkInfo
                    if (
                        networkInfo != null &&
                        networkInfo.isConnected &&
                        networkInfo.type == ConnectivityManager.TYPE_MOBILE
                    ) {
                        @Suppress("DEPRECATION")
                        exposedNetworkGeneration = networkInfo.subtype
                    }
                }

                // Only report the values if the active network did not change meanwhile
                if (connectivityManager.activeNetwork == activeNetwork) {
                    // All three values are committed together, so a network change during the
                    // reads reports the defaults rather than a mix of old and new values.
                    currentNetwork = networkType
                    networkGeneration = exposedNetworkGeneration
                    wifiFrequencyMhz = exposedWifiFrequencyMhz
                }
            }
        } catch (_: RuntimeException) {
            // Ignore and keep the defaults
        }

        // The two parts of the source pair are passed to classify as nullable strings after the
        // network values, and its map is returned as is.
        val sourceType = deviceIdentity.value
        return PlayerPerformanceEnvironment.classify(
            currentNetwork,
            networkGeneration,
            wifiFrequencyMhz,
            sourceType.first as String?,
            sourceType.second as String?
        )
    }

    companion object {
        /** Device brand and model, read once. */
        private val deviceIdentity: Lazy<Pair<String?, String?>> = lazy { Pair(android.os.Build.BRAND, android.os.Build.MODEL) }
    }
}
