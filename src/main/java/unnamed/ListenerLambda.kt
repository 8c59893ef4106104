package unnamed

import com.lorviro.base.entity.play.PlayQualityModel
import com.lorviro.tv.widgets.play.TrimPlayerView

/** A quality chosen in the stand-alone resolution picker (kind 17): close it and switch. */
class ListenerLambda(private val kind: Int, private val view: TrimPlayerView) : (PlayQualityModel) -> Unit {
    override fun invoke(quality: PlayQualityModel) {
        ViewKt.gone(view.binding.resolutionContainer)
        ViewKt.gone(view.binding.playErrorView)
        EventHub.main().post(SelectQualityEvent(quality))
    }
}
