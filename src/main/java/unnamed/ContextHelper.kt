/*
 * Small shared helpers: the device id, color lookups, coroutine launches with default arguments
 * and a few string checks used by the report code.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.provider.Settings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object ContextHelper {
    /**
     * The Android id of this device; when that is unavailable a random id is made once and kept in
     * the default store.
     */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context): String {
        val androidId = try {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            null
        }
        if (!androidId.isNullOrBlank()) return androidId
        val store = MmkvPreferences()
        val saved = store.getString("device_id_key")
        if (!saved.isNullOrEmpty()) return saved
        val created = UUID.randomUUID().toString()
        store.putValue(created, "device_id_key")
        return created
    }

    /**
     * launch with default arguments: bit 1 of mask means "no context given" and bit 2 "default
     * start", so launch(scope, null, block, 3) is scope.launch(block = block).
     */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Any?, mask: Int): Job =
        scope.launch(if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context, CoroutineStart.DEFAULT) { block() }

    @JvmStatic
    fun launchJob(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Any?, mask: Int): Job =
        launch(scope, context, block, mask)

    @JvmStatic
    fun getColor(context: Context, resId: Int): Int = context.getColor(resId)

    @JvmStatic
    fun getColorStateList(context: Context, resId: Int): ColorStateList? = context.getColorStateList(resId)

    /** Removes the given characters from both ends. */
    @JvmStatic
    fun trimChars(text: String, vararg chars: Char): String = text.trim { it in chars }

    @JvmStatic
    fun trimText(text: CharSequence): CharSequence = text.trim()

    @JvmStatic
    fun substringBefore(text: String, delimiter: Char): String = text.substringBefore(delimiter)

    @JvmStatic
    fun endsWith(text: String, suffix: String): Boolean = text.endsWith(suffix)

    @JvmStatic
    fun startsWith(text: String, prefix: String, ignoreCase: Boolean): Boolean = text.startsWith(prefix, ignoreCase)

    @JvmStatic
    fun isBlank(text: CharSequence): Boolean = text.isBlank()

    @JvmStatic
    fun toIntOrNull(text: String): Int? = text.toIntOrNull()
}
