/*
 * The first commit's versions of members of PlayerCountDownTimer that the build does not hold as
 * they were (onFinish, onTick), kept out of the build (see the README): the built
 * PlayerCountDownTimer has its own onFinish, onTick; they need names that exist nowhere here, or
 * that the tree's classes lack or hide: lastPlayLink, isOriginalQuality2, isCloudStorage,
 * requestPlayInfo, updatePlayInfo, autoHideTimer, cachedDuration, binding, refreshMediaMeta. It
 * keeps the class's first-commit name.
 *
 * Of onFinish, the else branch stands as it was in the built PlayerCountDownTimer and is not
 * repeated here.
 */
package unnamed

import android.os.CountDownTimer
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
    override fun onFinish() {
       when (defaultBackgroundResId) {
           0 -> {
               val preview = target as PlayerInfoView
               // Does nothing without a last play link. Otherwise it fetches play info only when
               // the source is not cloud storage and the quality is not original quality 2 or the
               // player is ready. Every other case only refreshes.
               preview.lastPlayLink?.let { playLink ->
                   if (!PlayerInfoView.isOriginalQuality2() || PlayerManager.getInstance().isReady()) {
                       if (!PlayerInfoView.isCloudStorage()) {
                           preview.requestPlayInfo(playLink)
                       } else {
                           preview.updatePlayInfo()
                       }
                   } else {
                       preview.updatePlayInfo()
                   }
                   // Restarts the auto-hide countdown after each refresh.
                   preview.autoHideTimer?.start()
               }
           }
       }
    }

    override fun onTick(millisUntilFinished: Long) {
        when (defaultBackgroundResId) {
            0 -> {
                val preview = target as PlayerInfoView
                // The buffer duration is shown only when the view sits directly inside a
                // TrimPlayerView.
                if (preview.parent is TrimPlayerView) {
                    val trimPlayerView = preview.parent as TrimPlayerView
                    val controller = trimPlayerView.videoView.videoBitrateController
                    val seconds = controller.cachedDuration
                    preview.binding.plPlayBufferDuration.setValueText("$seconds S")
                    if (PlayerInfoView.isCloudStorage()) {
                        PlayerInfoView.refreshMediaMeta(preview)
                    }
                }
            }
            else -> {
                (target as PlayerSwitchView).let {
                    // Integer division rounds down, so 4,999 ms left shows "4s".
                    it.binding.tvClose.text =
                        it.context.getString(R.string.close_s,
                            "${millisUntilFinished / 1000}s")
                }
            }
        }
    }
}
