/*
 * Names that the player/home tasks of another R8 pass (TrimPlayerTask, PlayerViewTask,
 * PlayerActionTask, HomeViewModelTask, ...) call, given to the classes of this tree that do that
 * work under other names.
 */
package unnamed

import androidx.fragment.app.Fragment
import com.lorviro.base.network.BaseResponse
import com.lorviro.player.widget.controller.VideoController
import com.lorviro.tv.databinding.DialogPlayerErrorBinding
import com.lorviro.tv.ui.movie_list.activity.EpisodeListActivity
import com.lorviro.tv.widgets.play.dialog.PlayerSortDialog
import com.lorviro.tv.ui.favorite.viewmodel.FavoriteViewModel
import com.lorviro.tv.ui.main.viewmodel.HomeViewModel
import com.lorviro.tv.widgets.play.status.PlayerErrorView
import com.lorviro.tv.widgets.tab.FragmentTabView
import kotlin.coroutines.Continuation

/** The error view's binding (PlayerErrorView.viewBinding). */
val PlayerErrorView.binding: DialogPlayerErrorBinding get() = viewBinding

/** The decoder in use: true hardware, false software, null before the player has one. */
val VideoController.isVideoDecoder: Boolean? get() = isVideoDecoder()

/** The saved decoder choice (DecoderSettings) and whether it is hardware decoding. */
fun ReportUtils.Companion.getDecoderSetting(): DecoderSettings = DecoderSettings.instance

fun DecoderSettings.isHardwareDecoding(): Boolean = isVideoDecoder()

/** The player's command bus, where DecoderChangedEvent goes (as PlayerActivity posts it). */
object EventDispatcher {
    @JvmStatic
    fun instance(): PlayerEventBus = PlayerEventBus.command()
}

/** The page the tab view shows (FragmentTabView.currentFragment). */
fun FragmentTabView.getCurrentFragment(): Fragment? = currentFragment

/**
 * Success callback of the favorites' media-library summary request (GET mediadb/sum, items per
 * type): resumes the waiting coroutine with the number of items in all libraries.
 */
class FavoriteSuccessHandler(
    private val viewModel: FavoriteViewModel,
    private val continuation: Continuation<*>,
    private val kind: Int
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(response: Any?): Any? {
        val summary = (if (response is BaseResponse<*>) response.data else response) as? Map<*, *>
        val count = summary?.values?.sumOf { (it as? Number)?.toInt() ?: 0 } ?: 0
        (continuation as Continuation<Any?>).resumeWith(Result.success(count))
        return Unit
    }
}

/** The request callbacks that resume a waiting coroutine, and the numbered API request block. */
typealias ResumeOnFail = ContinuationResponseHandler

typealias ResumeOnSuccess = PersonSuccessHandler

internal typealias RequestBlock = ApiCallContinuation2

/** The person page's request of one person's detail by guid. */
fun RequestBlock(guid: String, completion: Any?, kind: Int): suspend () -> Any? = { NetworkClient.getApi().getActorDetail(guid) }

/** The request runner the person page calls (NetworkClient). */
typealias ApiRequester = NetworkClient

/** Rethrows the failure a resumed step carries (ResultUtils.throwOnFailure). */
fun AppContextProvider.throwOnFailure(result: Any?) = ResultUtils.throwOnFailure(result)

/** The home screen's two section loads (media libraries, then the play list). */
suspend fun HomeViewModel.loadPrimaryContent(): Any? = fetchFirstSection()

suspend fun HomeViewModel.loadSecondaryContent(): Any? = fetchSecondSection()

/** The API the requests go to (NetworkClient.api). */
val NetworkClient.client: MediaApi get() = api

/** The player's episode page (EpisodeListFragment) and what its actions set on the screens they open. */
typealias PlayerEpisodeFragment = EpisodeListFragment

/** The title's saved sort (EpisodeListFragment.currentSortEntity) and the page's episode launcher. */
fun EpisodeListFragment.Companion.currentSort() = currentSortEntity()

val EpisodeListFragment.launcher get() = episodeLauncher

/** The groups handed to the all-episodes screen (EpisodeListActivity.episodeList). */
var EpisodeListActivity.Companion.sharedEpisodeList: Any
    get() = episodeList
    set(value) {
        episodeList = value
    }

/** The sort dialog's column and order (PlayerSortDialog.sortField / sortOrder). */
var PlayerSortDialog.sortBy: String?
    get() = sortField
    set(value) {
        sortField = value
    }

var PlayerSortDialog.sortType: String?
    get() = sortOrder
    set(value) {
        sortOrder = value
    }

/**
 * The player sort dialog's listener (kind 15): the picked column and order become the title's
 * sort, applied by the episode page.
 */
fun ListenerFactory(kind: Int, fragment: EpisodeListFragment) = PlayerSortListener { byTime, order ->
    EpisodeListFragment.currentSort()?.let { sort ->
        sort.sortBy = if (byTime) "create_time" else "sort_title"
        sort.sortType = order
        fragment.applySort(sort)
    }
}

/** The player view's control helper release (PlayerControlHelper.clear, as PlayerActionLambda does). */
fun PlayerControlHelper.release() = clear()

/** The bus the player's settings event goes to (PlayerEventBus.getDefault). */
fun EventHub.getDefault(): PlayerEventBus = PlayerEventBus.getDefault()

/** The player settings changed event (VideoInfoEvent). */
object PlayerSettingsEvent {
    @JvmField
    val INSTANCE: Any = VideoInfoEvent
}
