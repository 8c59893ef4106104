package unnamed

import com.lorviro.tv.widgets.play.TrimPlayerView

/** The video size changed: the floating info panel shows the new stream values. */
class VideoSizeRunnable(private val width: Int, private val height: Int, private val view: TrimPlayerView) : Runnable {
    override fun run() {
        if (width > 0 && height > 0) view.refreshStreamInfo()
    }
}
