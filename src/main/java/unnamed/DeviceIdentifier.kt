/*
 * Keeps one device id string and works out which id to use from an argument, the held value, two
 * SharedPreferences stores or a random value. It saves a changed id to both stores.
 * resolveDeviceId never sets the field, so its result persists only when it is passed to
 * saveDeviceId. The held string also tags log lines and separates the joined elements.
 */
package unnamed

import android.content.SharedPreferences
import android.text.TextUtils
import java.io.IOException
import java.util.UUID

class DeviceIdentifier {
    var deviceId: String?

    constructor() {
        deviceId = null
    }

    /**
     * For kind 1 or 2 a null id throws NullPointerException; any other kind stores the id as
     * given, null included.
     */
    constructor(deviceId: String?, kind: Int) {
        this.deviceId = when (kind) {
            1 -> deviceId!!
            2 -> deviceId!!
            else -> deviceId
        }
    }

    fun log(message: String) {
        LayoutInflaterHelper.log("DLNA_$deviceId", message, 30)
    }

    fun resolveDeviceId(
        deviceId: String?,
        settingsPreference: SharedPreferences?,
        appSettingsPreference: SharedPreferences?
    ): String? {
        // The order is: a non-empty argument, then the held id, then the app store under
        // "deviceId" or "androidid", then the settings store, then a new random value.
        if (!TextUtils.isEmpty(deviceId)) return deviceId
        if (!TextUtils.isEmpty(this.deviceId)) return this.deviceId
        var resolveDeviceId: String? = null
        if (appSettingsPreference != null) {
            resolveDeviceId = appSettingsPreference.getString(KEY, "")
            if (TextUtils.isEmpty(resolveDeviceId)) {
                resolveDeviceId = appSettingsPreference.getString("androidid", "")
            }
        }
        if (!TextUtils.isEmpty(resolveDeviceId)) return resolveDeviceId
        if (settingsPreference != null) resolveDeviceId =
            settingsPreference.getString(SAVED_KEY, "")
        if (!TextUtils.isEmpty(resolveDeviceId)) return resolveDeviceId
        // A random UUID with its hyphens removed leaves 32 hex characters; this value is returned
        // but not saved.
        var uuid = UUID.randomUUID().toString()
        if (!TextUtils.isEmpty(uuid)) uuid = uuid.replace("-", "")
        return uuid
    }

    fun saveDeviceId(
        deviceId: String?,
        settingsPreference: SharedPreferences?,
        appSettingsPreference: SharedPreferences?
    ) {
        // Nothing is written when the id is empty or equals the held one, so saving the same id
        // again touches neither store.
        if (!TextUtils.isEmpty(deviceId) && !TextUtils.equals(this.deviceId, deviceId)) {
            this.deviceId = deviceId
            if (settingsPreference != null) {
                settingsPreference.edit().putString(SAVED_KEY, this.deviceId).apply()
            }
            if (appSettingsPreference != null) {
                appSettingsPreference.edit().putString(KEY, this.deviceId).apply()
            }
        }
    }

    companion object {
        private const val KEY = "deviceId"
        private const val SAVED_KEY = "last_save_unique_id"

        /**
         * Reads the profile and level bytes and builds a codec string; null for unsupported profiles.
         */
        @JvmStatic
        fun parseCodec(data: zO): DeviceIdentifier? {
            data.G(2)
            val profileIdc = data.t()
            // Example: a first value of 17 gives type 8 and low bit 1; a second value of 48 gives
            // (48 shr 3) and 31 = 6, so the level is 6 or 32 = 38.
            val profileType = profileIdc shr 1
            val levelIdc =
                (data.t() shr 3 and 0x1F) or (profileIdc and 0x01 shl 5)

            val prefix: String
            prefix = when (profileType) {
                4, 5, 7 -> "dvhe"
                8 -> "hev1"
                9 -> "avc3"
                else -> return null
            }
            // The type always gets a leading 0, and a level below 10 gets one too: type 8 and
            // level 38 give "hev1.08.38"; type 5 and level 6 give "dvhe.05.06".
            return DeviceIdentifier("$prefix.0$profileType${if (levelIdc < 10) ".0" else "."}$levelIdc", 0)
        }
    }

    // Joins the elements into the builder, using deviceId as the separator.
    fun appendJoined(builder: StringBuilder, elements: Iterator<*>) {
        try {
            val a: Appendable = builder
            if (elements.hasNext()) {
                var e: Any = elements.next()!!
                a.append(if (e is CharSequence) e else e.toString())
                while (elements.hasNext()) {
                    // With deviceId "," the elements a, b, c give "a,b,c"; a null element throws.
                    a.append(deviceId)
                    e = elements.next()!!
                    a.append(if (e is CharSequence) e else e.toString())
                }
            }
        } catch (e: IOException) {
            throw AssertionError(e)
        }
    }
}
