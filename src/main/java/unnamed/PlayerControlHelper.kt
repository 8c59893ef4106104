/*
 * Shows and hides the player's overlay parts: loading spinner, control group, tab page, play
 * state icon and seek progress. onControlChange is told when the controls hide by themselves.
 */
package unnamed

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.lorviro.tv.R

class PlayerControlHelper(val context: Context) {
    lateinit var controlView: View
    lateinit var tabPageView: View
    var mediaInfoView: View? = null
    lateinit var loadingView: ImageView
    var onControlChange: ((Boolean) -> Unit)? = null
    lateinit var playStateView: ImageView
    lateinit var progressView: View
    var normalViews: List<View> = emptyList()
    var iptvViews: List<View> = emptyList()

    /** While true (for example during a key seek) the controls do not hide by themselves. */
    var isHolding = false

    /** Hides the controls 5 s after they were shown. */
    val hideTimerHolder: Lazy<AutoHideTimer> = lazy {
        AutoHideTimer(5000L) {
            if (!isHolding) {
                controlView.visibility = View.INVISIBLE
                onControlChange?.invoke(false)
            }
        }
    }

    private val handler = Handler(Looper.getMainLooper())
    private val hideSeek = Runnable {
        progressView.visibility = View.GONE
        playStateView.visibility = View.GONE
        isHolding = false
    }
    private var spinner: ObjectAnimator? = null

    fun showLoading() {
        loadingView.visibility = View.VISIBLE
        if (spinner == null) {
            spinner = ObjectAnimator.ofFloat(loadingView, View.ROTATION, 0f, 360f).apply {
                duration = 1000L
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
            }
        }
        if (spinner?.isStarted != true) spinner?.start()
    }

    fun hideLoading() {
        spinner?.cancel()
        loadingView.visibility = View.GONE
    }

    fun setTabsVisible(visible: Boolean) {
        tabPageView.visibility = if (visible) View.VISIBLE else View.GONE
        // A closed page is collapsed to height 0, as TrimPlayerView's OK key (play/pause) expects; a
        // GONE view is not laid out again, so its last bounds would stay. Shown, it is laid out anew.
        if (!visible) tabPageView.bottom = tabPageView.top
        // A closed page takes no focus: its lists still reset their selection when told to
        // (PlayerViewRunnable kind 2), and the keys stay with the playing video.
        (tabPageView as? android.view.ViewGroup)?.descendantFocusability =
            if (visible) android.view.ViewGroup.FOCUS_BEFORE_DESCENDANTS else android.view.ViewGroup.FOCUS_BLOCK_DESCENDANTS
        if (visible) hideTimerHolder.value.cancel()
    }

    /** Shows the play or pause icon; pause stays until playback resumes. */
    fun setPlaying(playing: Boolean) {
        handler.removeCallbacks(hideSeek)
        if (playing) hideSeek.run()
        playStateView.setImageResource(if (playing) R.mipmap.player_icon_play_big else R.mipmap.player_icon_pause_big)
        playStateView.visibility = if (playing) View.GONE else View.VISIBLE
    }

    /** Shows the seek direction and position; preview keeps them up while the key is held. */
    fun showSeek(forward: Boolean, preview: Boolean) {
        handler.removeCallbacks(hideSeek)
        playStateView.setImageResource(if (forward) R.mipmap.player_icon_forward else R.mipmap.player_icon_back)
        playStateView.visibility = View.VISIBLE
        progressView.visibility = View.VISIBLE
        isHolding = preview
        if (!preview) handler.postDelayed(hideSeek, 1500L)
    }
}
