package unnamed

import android.os.CountDownTimer
import android.view.View
import com.lorviro.tv.widgets.play.PlayerInfoView

/** Hides the floating info panel 5 s after it was shown. */
class HideTimer(private val view: PlayerInfoView) : CountDownTimer(5000L, 1000L) {
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        view.visibility = View.GONE
    }
}
