/*
 * Drives the player's auxiliary views: a panel animation toggled by setPlayerViewVisibility, a
 * spinning loading indicator, a pop-in play-state icon and a seek hint text. All views are
 * lateinit properties that must be assigned before any method runs. The spinner and the play-state
 * icon exclude each other, because showLoading hides the icon and showPlayState hides the spinner
 * first. Animators are built once on first use and then reused.
 */
package unnamed

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import com.coorchice.library.SuperTextView
import com.lorviro.tv.R
import com.lorviro.tv.widgets.play.PlayerMediaInfoView
import com.lorviro.tv.widgets.tab.FragmentTabView
import me.jessyan.autosize.utils.AutoSizeUtils

/** The tab lists' models before any are set. */
private val defaultList: List<Any?> = emptyList()

/**
 * 播放器辅助视图的显示、隐藏动画、加载动画、播放状态动画、快进快退提示
 */
class PlayerOverlayController(val context: Context) {

    lateinit var controlGroup: Group

    // 标签内容视图（显示、隐藏时高度与上边距随动画变化）
    lateinit var tabContentView: View

    var tabModels: List<Any?> = defaultList

    lateinit var tabView: FragmentTabView

    lateinit var mediaInfoView: PlayerMediaInfoView

    // 加载动画视图
    lateinit var loadingView: ImageView
    private var loadingAnim: ObjectAnimator? = null

    // 播放状态按钮缩放动画
    lateinit var playStateView: ImageView
    private var playStateAnim: AnimatorSet? = null
    var onVisibilityChanged: ((Boolean) -> Unit)? = null
    private var showTabList = false

    var tabContentModels: List<Any?> = defaultList

    // 快进快退提示 隐藏消失的定时器
    lateinit var tvProgress: SuperTextView
    /**
     * The finish callback reads tvProgress only when it fires, so the lateinit view may be
     * assigned after this controller is constructed.
     */
    private val seekTexthideHandler = AnimatorHolder(17).apply {
        onTimerFinish = { AppUtils.hideView(tvProgress) }
    }

    fun setPlayerViewVisibility(visible: Boolean) {
        // Repeating the current state returns early, so an animation already in flight is not
        // restarted, and a first hide request is ignored because showTabList starts false.
        if (showTabList == visible) return
        if (visible) seekTexthideHandler.panelTimer.cancel()
        showTabList = visible

        val colorAnim = ValueAnimator()
            .also {
            // dp2px gives pixels for the current density, for example 888 at density 2.0. Showing
            // runs from 0 up to that value and hiding runs it back down.
            if (visible) it.setIntValues(0, AutoSizeUtils.dp2px(context, 444f))
            else it.setIntValues(AutoSizeUtils.dp2px(context, 444f), 0)
            it.addUpdateListener(TabContentAnimListener(this,visible))
            it.addListener(VisibilityAnimListener(visible,this,0))
            it.addListener(VisibilityAnimListener(visible,this,1))
        }
        val alphaAnim = ValueAnimator().also {
            // The float runs opposite to the integer: 1 to 0 while showing, and 0 to 1 while
            // hiding.
            if (visible) it.setFloatValues(1f, 0f)
            else it.setFloatValues(0f, 1f)
            it.addUpdateListener(FloatUpdateListener(6, this))
        }
        // The set passes its 300 ms duration and its interpolator to both children, which keeps
        // the two value streams in step.
        AnimatorSet().apply {
            duration = 300L
            interpolator = DecelerateInterpolator()
            playTogether(colorAnim,alphaAnim)
        }.start()
    }

    /**
     * 隐藏加载动画
     */
    fun hideLoading() {
        AppUtils.hideView(loadingView)
        onVisibilityChanged?.invoke(false)

        if (loadingAnim?.isRunning == true) {
            loadingAnim?.cancel()
            // Cancelling leaves the view at whatever angle it reached, so rotation is reset to
            // upright.
            loadingView.rotation = 0f
        }
    }


    /**
     * 显示加载动画
     */
    fun showLoading() {
        if (loadingView.visibility == View.GONE) {
            loadingView.visibility = View.VISIBLE
        }
        // An INVISIBLE view is not changed above, so in that case listeners are told false.
        onVisibilityChanged?.invoke(loadingView.visibility == View.VISIBLE)
        AppUtils.hideView(playStateView)

        if (loadingAnim == null) {
            loadingAnim = ObjectAnimator.ofFloat(loadingView, "rotation", 0f, 360f).apply {
                duration = 1000
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.RESTART
                interpolator = LinearInterpolator()
            }
        }
        // Starting only when not running keeps the spinner from jumping back to 0 degrees on
        // repeated calls.
        if (loadingAnim?.isRunning == false) {
            loadingAnim?.start()
        }
    }


    fun showSeekText(isForward: Boolean, isCurrPosition: Boolean) {

        val seekIcon : Drawable = if (isForward) {
            context.getResources().getDrawable(R.mipmap.player_icon_forward,null)
        } else {
            context.getResources().getDrawable(R.mipmap.player_icon_back,null)
        }
        // setCompoundDrawables uses the drawable's own bounds, so both icons are drawn as 60dp
        // squares. The forward icon sits right of the text and the back icon to its left.
        seekIcon.setBounds(0, 0, AutoSizeUtils.dp2px(context, 60f), AutoSizeUtils.dp2px(context, 60f))

        if (isForward){
            tvProgress.setCompoundDrawables(null,null,seekIcon,null)
        } else {
            tvProgress.setCompoundDrawables(seekIcon,null,null,null)
        }

        if (isCurrPosition){
            seekTexthideHandler.seekTextTimer.cancel()
            AppUtils.showView(tvProgress)
        }
        else seekTexthideHandler.seekTextTimer.start()
    }

    /**
     * The flag is inverted: false shows the play icon, fading it in while scaling from 0 to 1.3
     * and back to 1 over 500 ms, and true hides it.
     */
    fun showPlayState(visible: Boolean) {
        // Runs in both branches, so onVisibilityChanged always receives false here.
        hideLoading()
        if (!visible) {
            playStateView.setImageResource(R.mipmap.player_icon_play_big)
            playStateView.visibility = View.VISIBLE
            if (playStateAnim == null) {
                playStateAnim = AnimatorSet().apply {
                    playTogether(
                        ObjectAnimator.ofFloat(playStateView, View.ALPHA, 0F, 1F),
                        ObjectAnimator.ofFloat(playStateView, View.SCALE_X, 0F, 1.3F, 1F),
                        ObjectAnimator.ofFloat(playStateView, View.SCALE_Y, 0F, 1.3F, 1F)
                    )
                    interpolator = LinearInterpolator()
                    duration = 500
                }
            }
            playStateAnim?.start()
        } else {
            playStateView.visibility = View.GONE
        }
    }
}
