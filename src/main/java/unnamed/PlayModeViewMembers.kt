/*
 * Names PlayerViewEventHandler (the tab bar's handler that opens the play-mode dialog of a
 * cloud-drive item) reads, for what the player view has under other names.
 */
package unnamed

import com.lorviro.base.entity.play.CloudStorageInfoModel
import com.lorviro.tv.databinding.ViewMediaInfoBinding
import com.lorviro.tv.widgets.TvTextView
import com.lorviro.tv.widgets.play.PlayerMediaInfoView
import com.lorviro.tv.widgets.play.TrimPlayerView

/** The player state the view plays from (stream info, direct link, live channel). */
val TrimPlayerView.playerController: PlayerData get() = playerState

/** The tab bar with its page and the main controls are put away (before a dialog opens). */
fun TrimPlayerView.hideAllPanels() {
    hideTabs(false)
    hideMainControls()
}

fun TrimPlayerView.hideTabPanel(resetProgress: Boolean) = hideTabs(resetProgress)

/** The helper that shows and hides the view's control layers. */
val TrimPlayerView.viewHelper: PlayerControlHelper get() = controller

/** The tab page (the layer under the tab bar) is shown or hidden. */
fun PlayerControlHelper.setControlsVisible(visible: Boolean) = setTabsVisible(visible)

/** The live channel's line label. */
val TrimPlayerView.lineTextView: TvTextView? get() = binding.iptvLineView

fun TvTextView.setSelectState(selected: Boolean) {
    selectState = selected
}

/** The media info view's parts (its seek bar). */
val PlayerMediaInfoView.infoBinding: ViewMediaInfoBinding get() = viewBinding

val CloudStorageInfoModel.maskName: String get() = getMaskName()

fun ToastUtil.show(messageRes: Int) = showResource(messageRes)
