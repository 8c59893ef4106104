/*
 * Runs two countdowns from one class, told apart by defaultBackgroundResId: 0 for a PlayerInfoView
 * over 30 seconds and 1 for a PlayerSwitchView over 5 seconds, both ticking every second. Each
 * tick updates either the info view's buffer-duration row or the switch view's close label. On
 * finish, the info view refreshes its data and restarts its refresh timer, and the switch view is
 * hidden. target is cast back to the type the flag implies, so the private constructor must pair
 * them as the public ones do.
 */
package unnamed

import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import com.lorviro.tv.R
import com.lorviro.tv.widgets.play.PlayerInfoView
import com.lorviro.tv.widgets.play.PlayerSwitchView
import com.lorviro.tv.widgets.play.TrimPlayerView

class PlayerCountDownTimer private constructor(
    @JvmField val defaultBackgroundResId: Int,
    @JvmField val target: ViewGroup,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    constructor(playerInfoView: PlayerInfoView) : this(
        0,
        playerInfoView,
        30_000L,
        1_000L
    )

    constructor(playerSwitchView: PlayerSwitchView) : this(
        1,
        playerSwitchView,
        5_000L,
        1_000L
    )

    override fun onFinish() {
       when (defaultBackgroundResId) {
           0 -> {
               val preview = target as PlayerInfoView
               // Does nothing without a play link. A transcode that is not cloud storage has its
               // statistics fetched again; every other case only refreshes the rows.
               preview.playUrl?.let { playLink ->
                   val state = PlaybackState.instance
                   // A null current quality counts as not original.
                   val original = state.currentQuality?.isOriginalQuality() == true
                   if (!original && !state.isCloudPlay) {
                       preview.showTranscodeInfo(playLink)
                   } else {
                       preview.refreshPlayInfo()
                   }
                   // Restarts the countdown after each refresh.
                   preview.refreshTimer?.start()
               }
           }
           else -> {
               (target as PlayerSwitchView).visibility = View.GONE
           }
       }
    }

    override fun onTick(millisUntilFinished: Long) {
        when (defaultBackgroundResId) {
            0 -> {
                val preview = target as PlayerInfoView
                // When the view is not inside a TrimPlayerView, the tick changes nothing.
                if (preview.parent is TrimPlayerView) {
                    val trimPlayerView = preview.parent as TrimPlayerView
                    val controller = trimPlayerView.videoView.videoBitrateController
                    val seconds = controller.getCachedDuration()
                    // A cached duration of 12 shows as "12 S".
                    preview.viewBinding.plPlayBufferDuration.setValueText("$seconds S")
                    if (PlaybackState.instance.isCloudPlay) {
                        preview.refreshMetaInfo()
                    }
                }
            }
            else -> {
                (target as PlayerSwitchView).let {
                    // Integer division truncates, so 4200 ms left shows "4s".
                    it.viewBinding.tvClose.text =
                        it.context.getString(R.string.close_s,
                            "${millisUntilFinished / 1000}s")
                }
            }
        }
    }
}
