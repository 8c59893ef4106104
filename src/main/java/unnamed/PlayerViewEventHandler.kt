/*
 * Handles tab item clicks and focus-direction keys for the player view. A click shows a tip while
 * strm content plays; when play mode can be chosen for a cloud stream, it opens a dialog with
 * direct or proxy play preselected. Key handling depends on handlerType: type 1 consumes only up,
 * while other types handle up and down based on the current tab page fragment. onKeyEvent returns
 * true when it consumes the direction.
 */
package unnamed

import android.view.View
import com.lorviro.tv.R
import com.lorviro.tv.modules.media.player.SelectPlayModeDialog
import com.lorviro.tv.widgets.play.TrimPlayerView

class PlayerViewEventHandler(private val playerView: TrimPlayerView, private val handlerType: Int) : PlayerInteractionListener, FocusDirectionListener {

    override fun onItemClick(view: View, itemViewHolder: ItemViewHolder, item: Any?) {
        // Throws ClassCastException for any item that is not a PlayerTabItem.
        val tabItem = item as PlayerTabItem
        if (tabItem.isStrmPlaying) {
            ToastUtil.show(R.string.playing_strm_tips)
        } else if (tabItem.canSelectPlayMode) {
            val playerView = playerView
            // Panels are hidden before the checks below, so a stream without cloud storage info
            // only closes them.
            playerView.hideAllPanels()
            val controller = playerView.playerController
            val isDirectLink = controller.isDirectLinkPlay()
            val streamInfoModel = controller.streamInfo
            if (streamInfoModel != null) {
                val cloudStorageInfoModel = streamInfoModel.cloudStorageInfo
                if (cloudStorageInfoModel != null) {
                    val dialog = SelectPlayModeDialog(playerView.getContext())
                    dialog.show()
                    dialog.binding.tvCloudName.setText(cloudStorageInfoModel.maskName)
                    val cloudIconRes = EpisodeLocator.cloudIconRes(cloudStorageInfoModel)
                    dialog.initialFocus = isDirectLink
                    // -1 from cloudIconRes means there is no icon, so the icon view is hidden.
                    if (cloudIconRes != -1) {
                        ViewVisibility.show(dialog.binding.ivCloudIcon)
                        dialog.binding.ivCloudIcon.setImageResource(cloudIconRes)
                    } else {
                        ViewVisibility.hide(dialog.binding.ivCloudIcon)
                    }
                    dialog.binding.ivVip.setImageResource(
                        if (cloudStorageInfoModel.isVip == true) R.mipmap.ic_cloud_vip else R.mipmap.ic_cloud_no_vip
                    )
                    // The current mode decides which row shows the check mark and takes focus:
                    // direct for direct-link play, proxy otherwise.
                    if (isDirectLink) {
                        ViewVisibility.hide(dialog.binding.ivNasProxySelect)
                        ViewVisibility.show(dialog.binding.ivNasDirectSelect)
                        dialog.binding.clDirect.requestFocus()
                    } else {
                        ViewVisibility.show(dialog.binding.ivNasProxySelect)
                        ViewVisibility.hide(dialog.binding.ivNasDirectSelect)
                        dialog.binding.clProxy.requestFocus()
                    }
                    // Mode 0 is wired to the direct row and mode 1 to the proxy row; each click
                    // listener also holds the dialog.
                    val directListener = PlayModeListener(playerView, 0)
                    val proxyListener = PlayModeListener(playerView, 1)
                    dialog.binding.clProxy.setOnClickListener(SwitchClickListener(dialog, proxyListener, 4))
                    dialog.binding.clDirect.setOnClickListener(SwitchClickListener(dialog, directListener, 5))
                }
            }
        }
    }

    override fun onKeyEvent(direction: Int, event: Int): Boolean {
        val playerView = playerView
        when (handlerType) {
            1 -> {
                // For live channels, up hides the tab panel and is consumed while other directions
                // pass through; otherwise up moves focus to the tab view and is consumed.
                if (playerView.playerController.isLiveChannel()) {
                    if (direction != View.FOCUS_UP) {
                        return false
                    }
                    playerView.hideTabPanel(true)
                } else {
                    if (direction == View.FOCUS_UP) {
                        playerView.binding.tabView.requestFocus()
                    }
                    if (direction != View.FOCUS_UP) {
                        return false
                    }
                }
                return true
            }
            else -> {
                val binding = playerView.binding
                // Directions other than up and down are never consumed.
                if (direction != View.FOCUS_UP) {
                    if (direction != View.FOCUS_DOWN) {
                        return false
                    }
                    val currentFragment = binding.tabPageView.currentFragment
                    val isDirectLink = AppUtils.getSecondaryScope().isDirectLinkPlay()
                    val isCloudStream = AppContext.isCloudStream(AppUtils.getSecondaryScope().streamInfo)
                    val quality = AppUtils.getSecondaryScope().quality
                    // A null quality counts as not original.
                    val isOriginal = quality?.isOriginalQuality() ?: false
                    // Down is consumed without loading on a ResolutionFragment for a proxy-played
                    // cloud stream, and on a SubtitleFragment for a cloud stream that is
                    // proxy-played or direct at original quality. E.g. a SubtitleFragment with a
                    // cloud stream, direct play and original quality is consumed. In every other
                    // case a BaseEventFragment page starts loading, and down is consumed only on
                    // an EpisodeListFragment.
                    if ((currentFragment !is ResolutionFragment || isDirectLink || !isCloudStream) &&
                        (currentFragment !is SubtitleFragment || (!isCloudStream || !isDirectLink || !isOriginal) && (!isCloudStream || isDirectLink))
                    ) {
                        val menuFragment = currentFragment as? BaseEventFragment<*, *>
                        menuFragment?.onStartLoad()
                        if (currentFragment !is EpisodeListFragment) {
                            return false
                        }
                    }
                } else {
                    val playerViewHelper = playerView.viewHelper
                    // Up hides the controls, focuses the seek bar, clears the line label's
                    // selected state and is always consumed.
                    playerViewHelper.setControlsVisible(false)
                    binding.playerInfoView.infoBinding.seekBar.requestFocus()
                    val tabTextView = playerView.lineTextView
                    if (tabTextView != null) {
                        tabTextView.setSelectState(false)
                    }
                }
                return true
            }
        }
    }
}
