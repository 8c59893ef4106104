package com.lorviro.tv.bean

import android.net.nsd.NsdServiceInfo
import android.util.Base64
import java.io.Serializable

/**
 * One media server the TV knows about: found on the LAN (NSD), typed in on the add-device
 * screen, or reached through an FN ID. serviceName holds the server's name Base64-encoded (as
 * ConnectDeviceActivity stores it); realServerName decodes it. fromLocal marks an entry that comes
 * from the saved list rather than from discovery.
 */
data class VideoServerModel(
    var ip: String? = "",
    var host: String? = "",
    var port: String? = "",
    var https: Boolean = false,
    var manual: Boolean = false,
    var serviceName: String = "",
    var fnID: String? = null,
    var isFnLogin: Boolean = false,
    var serverGuid: String? = null,
    var ignoreCert: Boolean = false,
    var fromLocal: Boolean = true,
    var accessCode: String? = null,
) : Serializable {

    val isHttps: Boolean get() = https

    /** The address used to connect: the host name when set, else the IP. */
    val realHost: String
        get() = host?.takeIf { it.isNotBlank() } ?: ip.orEmpty()

    /** The decoded server name; a name that is not Base64 is shown as it is. */
    val realServerName: String
        get() {
            if (serviceName.isBlank()) return ""
            return try {
                String(Base64.decode(serviceName, Base64.DEFAULT), Charsets.UTF_8).trim()
            } catch (e: IllegalArgumentException) {
                serviceName
            }
        }

    /** Base URL of the server's API, e.g. http://host:5666. IPv6 literals are bracketed. */
    val serverUrl: String
        get() {
            val h = realHost
            val hostPart = if (h.contains(':') && !h.startsWith("[")) "[$h]" else h
            val portPart = port?.takeIf { it.isNotBlank() }?.let { ":$it" } ?: ""
            return (if (https) "https" else "http") + "://" + hostPart + portPart
        }

    fun isFromLocal(): Boolean = fromLocal

    companion object {
        private const val serialVersionUID = 1L

        /** A server found by NSD: its name is stored Base64-encoded, like a saved one. */
        @JvmStatic
        fun buildVideoServer(info: NsdServiceInfo): VideoServerModel {
            val name = info.serviceName ?: ""
            @Suppress("DEPRECATION")
            val address = info.host?.hostAddress ?: ""
            return VideoServerModel(
                ip = address,
                host = address,
                port = if (info.port > 0) info.port.toString() else "5666",
                https = false,
                manual = false,
                serviceName = Base64.encodeToString(name.toByteArray(Charsets.UTF_8), Base64.NO_WRAP),
                fromLocal = false,
            )
        }
    }
}
