/*
 * Text helpers shared across the app, and access to the player's settings record store.
 */
package unnamed

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.lorviro.player.widget.view.TrimVideo

object StringUtils {
    /** Marker of a closed lock-free list node. */
    @JvmField
    val CLOSED: Any = Symbol("CLOSED")

    /** Marker of a missing segment. */
    @JvmField
    val noSegment: Any = Symbol("NO_SEGMENT")

    private class Symbol(val name: String) {
        override fun toString(): String = name
    }

    @JvmStatic
    fun getInstance(): PlaySettingsStore = PlaySettingsStore.instance

    @JvmStatic
    fun instance(): PlaySettingsStore = PlaySettingsStore.instance

    @JvmStatic
    fun playRecordStore(): PlaySettingsStore = PlaySettingsStore.instance

    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text == null || text.isBlank()

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()

    /** The undetermined language codes ("und", empty or missing). */
    @JvmStatic
    fun isUndetermined(language: String?): Boolean =
        language == null || language.isBlank() || language.equals("und", ignoreCase = true)

    /** At most max characters of text. */
    @JvmStatic
    fun truncate(max: Int, text: String): String = if (text.length <= max) text else text.substring(0, max)

    @JvmStatic
    fun repeat(count: Int, text: String): String = if (count <= 0) "" else text.repeat(count)

    @JvmStatic
    fun startsWith(text: String, prefix: String, ignoreCase: Boolean): Boolean = text.startsWith(prefix, ignoreCase)

    @JvmStatic
    fun substringAfterLast(delimiter: Char, text: String, missing: String): String = text.substringAfterLast(delimiter, missing)

    @JvmStatic
    fun looper(): Looper = Looper.getMainLooper()

    @JvmStatic
    fun getInputMethodManager(view: View): InputMethodManager =
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    /**
     * The title guid was marked watched on the server: when it is the title playing, its resume
     * position is cleared so it is not offered again; mask is unused.
     */
    @JvmStatic
    fun updateWatchState(mask: Int, video: TrimVideo?, guid: String?) {
        val state = PlaybackState.instance
        if (guid != null && state.playInfo?.guid == guid) {
            state.playInfo?.item?.watchedTs = 0L
        }
    }
}
