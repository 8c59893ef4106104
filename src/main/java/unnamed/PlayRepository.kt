/*
 * The player's data access: the application context for the per-title settings database, and the
 * quality state the transcode callbacks update (the video view, the current quality and the
 * listener told about a quality switch).
 */
package unnamed

import android.content.Context
import com.lorviro.base.entity.play.PlayQualityModel
import com.lorviro.player.widget.view.TrimVideo

open class PlayRepository(val context: Context) {
    lateinit var trimVideo: TrimVideo
    var currentQuality: PlayQualityModel? = null
    var qualityCallback: ((PlayQualityModel) -> Unit)? = null

    /** Seconds of media the player should buffer. */
    var bufferSeconds: Float = 15.0f

    /** The buffer the player should hold, in milliseconds. */
    fun bufferDurationMs(): Long = (bufferSeconds * 1000).toLong()

    companion object {
        @JvmStatic
        val instance: PlayRepository by lazy { PlayRepository(ResourceUtil.appContext.applicationContext) }
    }
}
