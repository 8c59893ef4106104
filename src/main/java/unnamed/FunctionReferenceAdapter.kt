package unnamed

import com.lorviro.tv.widgets.play.TrimPlayerView

/**
 * A bound reference to a no-argument method of the player view, as used for error buttons; kind 9
 * opens the IPTV line list from the error panel.
 */
class FunctionReferenceAdapter(
    val arity: Int,
    val receiver: Any?,
    val owner: Class<*>,
    val name: String,
    val signature: String,
    val flags: Int,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val view = receiver as TrimPlayerView
        ViewKt.gone(view.binding.playErrorView)
        view.showIptvLineSwitch()
    }
}
