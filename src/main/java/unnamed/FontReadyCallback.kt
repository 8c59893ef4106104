package unnamed

import com.lorviro.player.widget.media.IjkOption
import com.lorviro.tv.widgets.play.TrimPlayerView

/** Gets the subtitle font path once it is extracted and puts it in the player option. */
class FontReadyCallback(private val option: IjkOption, private val view: TrimPlayerView) {
    fun onFontReady(path: String?) {
        if (path != null) option.subtitleFontPath = path
    }
}
