/*
 * Names that the player's helpers of another R8 pass call (PlayerActionLambda, PlayerActionRef,
 * PlayerOverlayController, PlaySettingSwitchListener, PlayerViewModel2), given to the classes of
 * this tree that do that work under other names, and the few small parts that exist nowhere else.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.dlna.DLNARendererService
import com.lorviro.player.widget.view.TrimVideo
import com.lorviro.tv.databinding.FragmentSettingPlayBinding
import com.lorviro.tv.modules.media.helper.dlna.DlnaLogic
import com.lorviro.tv.modules.media.player.PlayerActivity
import com.lorviro.tv.widgets.play.TrimPlayerView

// ── PlayerActionLambda / PlayerActionRef: the player view ──

/** A reload of the player view (the loading spinner, then ReloadEvent). */
fun TrimPlayerView.Companion.resetPlayback(view: TrimPlayerView) = TrimPlayerView.resetPlayerState(view)

/** Before a replay: the seek and play-state marks are put away and the controls no longer held. */
fun PlayerControlHelper.clear() {
    progressView.visibility = View.GONE
    playStateView.visibility = View.GONE
    isHolding = false
}

/** Before a panel opens: the controls' auto-hide countdown is stopped. */
fun PlayerControlHelper.reset() {
    hideTimerHolder.value.cancel()
    isHolding = false
}

/** The tab panel was opened on request, so BACK closes it first (controlsRequested). */
var TrimPlayerView.tabPanelOpen: Boolean
    get() = controlsRequested
    set(value) {
        controlsRequested = value
    }

/** The IPTV line panel (showIptvLinePanelFromError is showIptvLineSwitch in this tree). */
fun TrimPlayerView.showIptvLinePanel() = showIptvLineSwitch()

// ── PlayerActionRef: the cast renderer and the player screen ──

/** The renderer service binder of the cast logic. */
val DlnaLogic.serviceHolder: DlnaCastHolder get() = serviceBinder

/** The bound renderer service (null until connected). */
val DlnaCastHolder.rendererService: Any? get() = current

/** The player screen the binder was made for. */
val DlnaCastHolder.activity: Any? get() = payload

/** The cast's model is handed to the player (DlnaLogic.onServiceConnection). */
fun DlnaLogic.applyModelToPlayer() = onServiceConnection()

/** The renderer service's player-side listener: the player screen, its video view and the service. */
class DlnaRendererBridge(val activity: PlayerActivity, val videoView: TrimVideo, val service: DLNARendererService)

/** Switches to the original quality, reloading the play info (as PlayerActivity's error action does). */
fun PlayerActivity.Companion.selectOriginalQuality(activity: PlayerActivity) {
    PlaybackState.instance.qualityList.firstOrNull {
        it.isOriginalQuality
    }?.let { activity.switchQuality(it, true) }
}

// ── PlayerOverlayController ──

/**
 * The overlay's two countdowns: the panel's auto-hide (5 s) and the seek text's hide (1.5 s), the
 * lengths PlayerControlHelper uses; [onTimerFinish] runs when one ends.
 */
class AnimatorHolder(val kind: Int) {
    var onTimerFinish: (() -> Unit)? = null
    val panelTimer = AutoHideTimer(5000L) { onTimerFinish?.invoke() }
    val seekTextTimer = AutoHideTimer(1500L) { onTimerFinish?.invoke() }
}

/**
 * Shows a panel part of [host] when a show animation starts and hides it when a hide animation
 * ends: kind 0 the tab content, any other kind the tab page.
 */
class VisibilityAnimListener(val visible: Boolean, val host: PlayerOverlayController, val kind: Int) :
    AnimatorListenerAdapter() {
    private val view: View get() = if (kind == 0) host.tabContentView else host.tabView

    override fun onAnimationStart(animation: Animator) {
        if (visible) view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!visible) view.visibility = View.GONE
    }
}

/** Kind 6 (AnimationUpdateHandler's): the media info view's alpha follows the Float animator. */
class FloatUpdateListener(val kind: Int, val target: PlayerOverlayController) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        target.mediaInfoView.alpha = animator.animatedValue as Float
    }
}

// ── PlaySettingSwitchListener ──

/** A row-selection listener of a leanback grid; [onSwitchChanged] gets the selected row's holder and position. */
abstract class ItemSelectedListener : OnChildViewHolderSelectedListener() {
    abstract fun onSwitchChanged(parent: RecyclerView, child: RecyclerView.ViewHolder?, position: Int)

    override fun onChildViewHolderSelected(parent: RecyclerView, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) =
        onSwitchChanged(parent, child, position)
}

fun PlaySettingFragment.getViewBinding(): FragmentSettingPlayBinding = binding

// ── PlayerViewModel2 ──

/** The player's data access, one per process. */
object PlayRepositoryProvider {
    fun get(): PlayRepository = PlayRepository.instance
}

object Lazies {
    fun <T> of(initializer: () -> T): Lazy<T> = lazy(initializer)
}

/** Kind 24: a view model's data repository, as BaseViewModel's lazy builds it (DependencyProvider 6). */
class DeferredTask(val kind: Int, val host: Any?) : () -> Any? {
    override fun invoke(): Any? = Repository()
}

/** The player's play state. */
typealias PlayState = com.lorviro.player.widget.media.exo.core.state.PlaybackState
