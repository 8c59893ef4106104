/*
 * Player view helpers: poster sizing and loading, player speed, aspect ratio and subtitle calls,
 * the stream's headers and the global video settings.
 */
package unnamed

import android.view.KeyEvent
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lorviro.base.entity.play.StreamInfoModel
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.view.TrimVideo
import com.lorviro.tv.R

object PlayerKt {
    /** Default headers for server-proxied playback; none beyond the stream's own. */
    @JvmField
    val defaultHeaders: () -> Any? = { emptyMap<String, String>() }

    /**
     * Keeps the view's height and sets its width from the poster's aspect ratio, or from
     * fallbackRatio (width / height) when the poster size is unknown.
     */
    @JvmStatic
    fun resizeByPoster(view: ImageView, width: Int?, height: Int?, fallbackRatio: Double) {
        val ratio = if (width != null && height != null && width > 0 && height > 0) width.toDouble() / height else fallbackRatio
        val params = view.layoutParams ?: return
        if (params.height > 0) {
            params.width = (params.height * ratio).toInt()
            view.layoutParams = params
        }
    }

    @JvmStatic
    fun loadImage(view: ImageView, url: String?, placeholder: Int, error: Int) =
        CoroutineLauncher.loadImage(view, url, placeholder, error)

    @JvmStatic
    fun loadPoster(view: ImageView, url: String?) =
        CoroutineLauncher.loadImage(view, url, R.mipmap.video_placeholder, R.mipmap.video_placeholder)

    @JvmStatic
    fun clearImage(view: ImageView) = Glide.with(view).clear(view)

    @JvmStatic
    fun closeSubtitle(video: TrimVideo) = video.subtitleController.closeSubtitle()

    @JvmStatic
    fun setPlaySpeed(video: TrimVideo, speed: Float) = video.ijkVideoView.setSpeed(speed)

    @JvmStatic
    fun setAspectRatio(video: TrimVideo, ratio: Int) = video.ijkVideoView.setAspectRatio(ratio)

    @JvmStatic
    fun playState(video: TrimVideo): VideoPlayState = video.videoStateController.videoPlayState

    @JvmStatic
    fun settingsStore(): VideoGlobalSettings = (VideoGlobalSettings.instanceLazy as Lazy<*>).value as VideoGlobalSettings

    /** The stream's response headers, each header's values joined by ", ". */
    @JvmStatic
    fun streamHeaders(info: StreamInfoModel?): Map<String, String>? = KeyUtils.extractHeaders(info)

    /** Whether the stream comes from a cloud drive (or STRM). */
    @JvmStatic
    fun isCloudStorage(info: StreamInfoModel?): Boolean = info?.cloudStorageInfo?.cloudStorageType != null

    @JvmStatic
    fun isOkKey(event: KeyEvent): Boolean =
        event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER || event.keyCode == KeyEvent.KEYCODE_ENTER ||
            event.keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
}
