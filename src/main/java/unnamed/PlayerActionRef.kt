/*
 * Bundles several zero-argument player actions behind one function-reference type, with caseId
 * choosing which action invoke runs on the stored receiver. The receiver's type depends on the
 * case: a DlnaLogic for 0, an OnBackPressedDispatcher for 1 and 2, a PlayerActivity for 3 and 4,
 * and a TrimPlayerView otherwise. A mismatched receiver throws ClassCastException at the cast. The
 * first constructor fixes the reference metadata to originalPlay on PlayerActivity, while the
 * second lets the caller supply it.
 */
package unnamed

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import com.lorviro.dlna.DLNARendererService
import com.lorviro.tv.modules.media.helper.dlna.DlnaLogic
import com.lorviro.tv.modules.media.player.PlayerActivity
import com.lorviro.tv.widgets.play.TrimPlayerView
import kotlin.jvm.internal.FunctionReferenceImpl

class PlayerActionRef : FunctionReferenceImpl, ZeroArgFunction {
    val caseId: Int

    constructor(caseId: Int, receiver: Any?) : super(
        0,
        receiver,
        PlayerActivity::class.java,
        "originalPlay",
        "originalPlay()V",
        0
    ) {
        this.caseId = caseId
    }

    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        caseId: Int
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.caseId = caseId
    }

    override fun invoke(): Any? {
        when (caseId) {
            0 -> {
                // Attaches a DlnaRendererBridge as the listener only when the holder has a
                // renderer service, then applies the model to the player in either case.
                val dlnaLogic = receiver as DlnaLogic
                val bridge = dlnaLogic.serviceHolder
                val videoView = dlnaLogic.videoView
                val dLNARendererService = bridge.rendererService as DLNARendererService?
                if (dLNARendererService != null) {
                    dLNARendererService.setListener(
                        DlnaRendererBridge(bridge.activity as PlayerActivity, videoView, dLNARendererService)
                    )
                }
                dlnaLogic.applyModelToPlayer()
            }

            1 -> (receiver as OnBackPressedDispatcher).recountEnabledCallbacks()
            2 -> (receiver as OnBackPressedDispatcher).recountEnabledCallbacks()
            3 -> PlayerActivity.selectOriginalQuality(receiver as PlayerActivity)
            4 -> PlayerActivity.selectOriginalQuality(receiver as PlayerActivity)
            else -> {
                (receiver as TrimPlayerView).run {
                    viewHelper.reset()
                    tabPanelOpen = true
                    binding.run {
                        playErrorView.visible()
                        controlGroup.visible()
                        viewMask.visible()
                        tabContent.visible()
                        playerInfoView.invisible()
                        tabView.gone()
                        iptvLineView.gone()
                        // Raising tabContent after the visibility changes puts it above its
                        // siblings before showIptvLinePanel runs.
                        tabContent.bringToFront()
                    }
                    showIptvLinePanel()
                }
            }
        }
        return Unit
    }
}

/**
 * R8's androidx.activity.a.e(): the back dispatcher's updateEnabledCallbacks (private), which
 * re-counts its enabled callbacks. Adding a disabled callback and removing it again runs that count
 * through the public API and leaves the callbacks as they were.
 */
private fun OnBackPressedDispatcher.recountEnabledCallbacks() {
    // The probe starts disabled, so it never intercepts a back press during its brief
    // registration.
    val probe = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {}
    }
    addCallback(probe)
    probe.remove()
}
