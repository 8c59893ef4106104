/*
 * Theme attribute colors and blending, the cache report's last observation and submit texts, and
 * the reset of the player's per-video selections.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.util.TypedValue
import com.lorviro.player.widget.controller.VideoDataController
import com.lorviro.player.widget.view.TrimVideo
import org.json.JSONObject

object AttrResolver {
    /** The last cache decision noted for crash reports. */
    @JvmStatic
    @Volatile
    var observationText: String? = null

    /** The last failed report submission. */
    @JvmStatic
    @Volatile
    var submitText: String? = null

    @JvmStatic
    fun log(message: String) {
        Log.d("FnCacheReporter", message)
    }

    /** The color a theme attribute resolves to, or fallback when the theme lacks it. */
    @JvmStatic
    fun getColor(context: Context, attr: Int, fallback: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return fallback
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }

    /** overlay laid over base at the given strength (0 = base, 1 = overlay), keeping base's alpha. */
    @JvmStatic
    fun blendColors(base: Int, ratio: Float, overlay: Int): Int {
        val r = ratio.coerceIn(0f, 1f)
        fun mix(a: Int, b: Int) = (a + (b - a) * r).toInt()
        return Color.argb(
            Color.alpha(base),
            mix(Color.red(base), Color.red(overlay)),
            mix(Color.green(base), Color.green(overlay)),
            mix(Color.blue(base), Color.blue(overlay)),
        )
    }

    /** An attribute object with each given name set to an empty string. */
    @JvmStatic
    fun attributesFor(names: Array<String>): JSONObject = JSONObject().apply { names.forEach { put(it, "") } }

    /**
     * Resets the audio and subtitle choices for the video handed in: the video playing keeps the
     * ones it plays (its records carry them, so a resume plays them again); with no video they are
     * cleared, so the next one starts from its own defaults; mask is unused.
     */
    @JvmStatic
    fun resetVideoData(mask: Int, video: TrimVideo?, guid: String?) {
        if (video != null) return
        VideoDataController.getInstance().apply {
            mediaGuid = guid
            audioGuid = null
            audioIndex = -1
            subtitleGuid = null
            subtitleIndex = -1
        }
    }
}
