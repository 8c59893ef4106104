/*
 * Names that the player's handlers of another R8 pass call (ResolutionSwitchCallback,
 * PlayerErrorHandler, PlaySettingItemListener, PlayerCommandListener, PlaySettingToggleHandler),
 * given to the classes of this tree that do that work under other names.
 */
package unnamed

import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.lorviro.base.entity.play.ResetMediaModel
import com.lorviro.tv.modules.media.player.PlayerViewModel
import com.lorviro.tv.widgets.TrimListTile
import com.lorviro.tv.widgets.play.PlayerSelectListView
import kotlinx.coroutines.CoroutineScope

/** A callback of three arguments. */
typealias TriFunction = (Any?, Any?, Any?) -> Any?

fun ToastUtil.showToastInfo(tip: String, alternate: Boolean) = showShort(tip, alternate)

fun ToastUtil.showToastRes(messageRes: Int) = showResource(messageRes)

fun ToastUtil.showShortToast(tip: String, alternate: Boolean) = showShort(tip, alternate)

fun ToastUtil.showToast(messageRes: Int) = showResource(messageRes)

/** The application context holder. */
typealias AppRuntime = AppContextProvider

/** The license-error coroutine (as PlayerViewModel.handleLicenseError launches it): emits the code and message. */
@Suppress("FunctionName")
fun LicenseErrorCoroutine(code: Int, viewModel: PlayerViewModel, msg: String, completion: Any?): suspend CoroutineScope.() -> Any? =
    FetchFnIdCoroutine(viewModel, code, msg, completion, 13)

/** A row-selection listener of a leanback grid; [onItemBound] gets the selected row's holder and position. */
abstract class RecyclerItemCallback : OnChildViewHolderSelectedListener() {
    abstract fun onItemBound(parent: RecyclerView, itemHolder: RecyclerView.ViewHolder?, childCount: Int)

    override fun onChildViewHolderSelected(parent: RecyclerView, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) =
        onItemBound(parent, child, position)
}

/** Emits a player list (case 28) or episode list (case 29) into PlayerViewModel.eventFlow. */
internal typealias DataLoadCoroutine = MultiStateCoroutine

fun PlayerViewModel.onResetMedia(resetMediaModel: ResetMediaModel?) = onMediaReset(resetMediaModel)

/** The player's play-settings tab (FragmentPlaySettingBinding). */
typealias PlaySettingFragment2 = TrailerFragment

@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> TrailerFragment.getViewBinding(): VB = binding as VB

/** Shows [target] (and [other], the title-trailer list) for [tile]: TrailerFragment.selectTile. */
fun TrailerFragment.toggleSelectList(tile: TrimListTile, target: PlayerSelectListView, other: PlayerSelectListView?) =
    selectTile(tile, target, other)
