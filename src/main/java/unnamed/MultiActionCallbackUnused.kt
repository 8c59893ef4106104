/*
 * Branches moved out of MultiActionCallback: case ids that nothing constructs, in the build or in
 * the first commit (the build constructs 11 from FnSettingFragment, 20 from DlnaLogic and 29 from
 * TeleplayFragment; the first commit also 7 from PlayerInfoView; those and the cases that build
 * stay in the class). Each names types or members the tree does not have: Generator and
 * BackgroundTask(session, command) (0), ClassifyConfigModelCallback (1), FlagCallback (3),
 * SortSettingsStore and EpisodeListActivity/PlayerEpisodeFragment view-type members (4, 5),
 * MediaDetailInfoView.genres/refreshView (14), MoviesListView.dataSink (15),
 * MoviesViewModel.buildTagMap (16), ActorRefreshLambda (17), ToggleHandler (18), PlayerInfoView's
 * static onTranscodeStatisReceived (21), ReconnectService (kept out) and ServerState (23),
 * SearchViewModel.onEmpty (24), SeasonFragment.flag/updateState (25),
 * SignerInterceptor.formatQueryParam (27), BoundsActionImpl, AppStateStore and DownloadState (28).
 * Kept out of the build (see the README); it keeps the class's first-commit name.
 */
package unnamed

import android.graphics.Path
import android.graphics.RectF
import android.view.View
import androidx.lifecycle.viewModelScope
import com.welririx.libnetwork.network.interceptor.SignerInterceptor
import com.welririx.libstyle.frosted.SharedFrostedGlassLayout
import com.lorviro.base.entity.config.ClassifyConfigModel
import com.lorviro.base.entity.config.ServerInfoModel
import com.lorviro.base.entity.config.UpdateAppInfo
import com.lorviro.base.entity.detail.PlayerSearchSubtitle
import com.lorviro.base.entity.detail.SearchSubtitleModel
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.entity.list.FilterTagListModel
import com.lorviro.base.entity.list.MediaAlbumModel
import com.lorviro.base.entity.login.FnConnectInfoModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.base.utils.JsonUtils
import com.lorviro.tv.R
import com.lorviro.tv.bean.FilterClassifyTagModel
import com.lorviro.tv.bean.FnSettingConfig
import com.lorviro.tv.bean.PlayListViewTypeModel
import com.lorviro.tv.bean.PlayerQualityGroupModel
import com.lorviro.tv.databinding.DialogPlayerSubtitleListBinding
import com.lorviro.tv.databinding.FragmentSettingFnBinding
import com.lorviro.tv.databinding.ItemRoutineResolutionBinding
import com.lorviro.tv.modules.media.player.PlayerActivity
import com.lorviro.tv.modules.media.player.PlayerViewModel
import com.lorviro.tv.modules.search.SearchViewModel
import com.lorviro.tv.ui.detail.view.MediaDetailInfoView
import com.lorviro.tv.ui.detail.viewmodel.EpisodeListViewModel
import com.lorviro.tv.ui.detail.viewmodel.PersonViewModel
import com.lorviro.tv.ui.detail.viewmodel.TeleplayViewModel
import com.lorviro.tv.ui.movie_list.activity.EpisodeListActivity
import com.lorviro.tv.ui.movie_list.viewmodel.MoviesViewModel
import com.lorviro.tv.widgets.moviesList.MoviesListView
import com.lorviro.tv.widgets.play.PlayerInfoView
import com.lorviro.tv.widgets.play.dialog.PlayerSubtitleListDialog
import kotlin.jvm.internal.Ref
import okhttp3.HttpUrl

class MultiActionCallback(
    @JvmField
    val caseId: Int,
    @JvmField
    val target: Any?
) : Callback3 {

    /**
     * Only the handler is kept and bound to case 18; the binding and model arguments are not
     * stored.
     */
    constructor(
        handler: ToggleHandler,
        binding: ItemRoutineResolutionBinding,
        model: PlayerQualityGroupModel
    ) : this(18, handler)

    override operator fun invoke(input: Any?): Any? {
        // Empty default that case 28 hands to its callback when no subtitles arrive and that the
        // else branch uses when the response has no data.
        var results: List<*> = emptyList<Any?>()
        // Stored as the playlist view type whenever card view is off, in cases 4 and 5.
        val buttonType = "button"
        when (caseId) {
            0 -> {
                val session = target as SessionCoordinator
                val command = input as Generator
                // The task runs later on the worker handler's thread, so invoke returns before the
                // command has executed.
                session.workerHandler.post(
                    BackgroundTask(
                        session,
                        command
                    )
                )
                return Unit
            }

            1 -> {
                val callback = target as ClassifyConfigModelCallback
                val response = input as BaseResponse<*>
                val fallbackLocales = LocaleResolver.fallbackLocales
                val data = response.data as ClassifyConfigModel?
                callback.invoke(response)
                return Unit
            }

            3 -> {
                val callback = target as FlagCallback
                input as BaseResponse<*>
                // Reports true whatever the response holds.
                callback.invoke(true, null)
                return Unit
            }

            4 -> {
                val activity = target as EpisodeListActivity
                val isCard = input as Boolean
                val companion = EpisodeListActivity.companionTag
                // Persists the choice first, then switches the on-screen controller to match.
                SortSettingsStore.setPlaylistViewType((activity.viewModel as EpisodeListViewModel).sortSettings, if (isCard) "card" else buttonType)
                val controller = activity.controller
                controller.applyViewType(controller.viewSwitch, isCard, false, false)
                val currentController = activity.controller
                // Read after applyViewType, so the posted event carries the index of the view type
                // just applied.
                val viewTypeIndex = currentController.viewTypeIndex
                val model = PlayListViewTypeModel(isCard, viewTypeIndex)
                EventBus2.get().post(EventMessage(model, "refresh_view_type"))
                return Unit
            }

            5 -> {
                val fragment = target as PlayerEpisodeFragment
                // The fragment's flag is set before refreshViewType so the refresh and the stored
                // setting both use the new value.
                fragment.isCardView = input as Boolean
                fragment.refreshViewType()
                SortSettingsStore.setPlaylistViewType(fragment.sortSettings, if (fragment.isCardView) "card" else buttonType)
                val isCardView = fragment.isCardView
                // Unlike case 4, no view type index is attached here.
                val model = PlayListViewTypeModel(isCardView, null)
                EventBus2.get().post(EventMessage(model, "refresh_view_type"))
                return Unit
            }

            14 -> {
                val view = target as MediaDetailInfoView
                val list = input as List<*>
                val marker = MediaDetailInfoView.STATIC_MARKER
                view.genres = list
                // The genres are assigned before the refresh so the view redraws with the new
                // list.
                view.refreshView()
                return Unit
            }

            15 -> {
                val view = target as MoviesListView
                val viewType = input as String
                val marker = MoviesListView.STATIC_MARKER
                view.setViewType(viewType)
                val sink = view.dataSink
                // The view type is recorded on the sink only when one is attached; the view itself
                // is updated either way.
                if (sink != null) {
                    sink.put("view_type", viewType)
                }
                return Unit
            }

            16 -> {
                val model = target as MoviesViewModel
                val response = input as BaseResponse<*>
                val list = ArrayList<FilterClassifyTagModel>()
                // buildTagMap may return null, in which case an empty list is still passed on to
                // the coroutine.
                val map = model.buildTagMap(response.data as FilterTagListModel?)
                if (map != null) {
                    for ((key, value) in map.entries) {
                        // Each map entry becomes one tag model, in the map's iteration order.
                        list.add(FilterClassifyTagModel(key, value))
                    }
                }
                CoroutineLauncher.launch(model.viewModelScope, null, MultiCaseSuspendLambda(model, list, null, 21), 3)
                return Unit
            }

            17 -> {
                val model = target as PersonViewModel
                // The follow flag is carried as 1 or 0 in the detail model and turned back into a
                // Boolean for the refresh coroutine.
                val followState = if (input as Boolean) 1 else 0
                val detail = model.actorDetail
                // Only the follow state changes; every other field keeps its current value.
                model.actorDetail = if (detail != null) {
                    detail.copy(
                        detail.component1(),
                        detail.component2(),
                        detail.component3(),
                        detail.component4(),
                        detail.component5(),
                        detail.component6(),
                        detail.component7(),
                        followState
                    )
                } else {
                    // With no detail loaded there is nothing to update, and the refresh still
                    // runs.
                    null
                }
                CoroutineLauncher.launch(model.viewModelScope, null, ActorRefreshLambda(model, followState != 0, null, 2), 3)
                return Unit
            }

            18 -> {
                val handler = target as ToggleHandler
                if (input as Boolean) {
                    handler.javaClass
                }
                return Unit
            }

            21 -> {
                PlayerInfoView.onTranscodeStatisReceived(target as PlayerInfoView, input as BaseResponse<*>)
                return Unit
            }

            23 -> {
                val service = target as ReconnectService
                val state = input as ServerState
                // A NONE state never triggers a reconnect.
                if (state != ServerStateHolder.NONE) {
                    val serverModel = service.serverModel
                    // Reconnection is only attempted for a server model that has isFnLogin set;
                    // the periodic check is scheduled right after the coroutine is launched.
                    if (serverModel != null && serverModel.isFnLogin) {
                        CoroutineLauncher.launch(service.scope, null, ReconnectRoutine(service, null, 0), 3)
                        service.schedulePeriodicCheck()
                    }
                }
                return Unit
            }

            24 -> {
                val model = target as SearchViewModel
                val response = input as BaseResponse<*>
                val data = response.data as Collection<*>?
                if (data != null && data.isNotEmpty()) {
                    CoroutineLauncher.launch(model.viewModelScope, null, ResetMediaCoroutine(response, model, null, 3), 3)
                } else {
                    model.onEmpty()
                }
                return Unit
            }

            25 -> {
                val resIds = target as ResIds
                resIds.flag = input as Boolean
                // The flag is set first so updateState sees the new value.
                resIds.updateState()
                return Unit
            }

            27 -> {
                return SignerInterceptor.formatQueryParam(target as HttpUrl, input as String)
            }

            28 -> {
                val callback = target as BoundsActionImpl
                val response = input as BaseResponse<*>
                // If data or its subtitle list is null, the callback still runs, with the empty
                // default list.
                val data = response.data as SearchSubtitleModel?
                if (data != null) {
                    val subtitles = data.subtitles
                    if (subtitles != null) {
                        val capacity = CollectionSizes.size(subtitles)
                        // Sized to the incoming list so every subtitle is copied across without
                        // regrowing.
                        val list = ArrayList<PlayerSearchSubtitle>(capacity)
                        results = list
                        for (subtitle in subtitles) {
                            val store = AppStateStore.shared
                            val subtitleStore = AppState.get()
                            val trimId = subtitle.trimId
                            // exitFile is true only when the subtitle's trimId appears in the
                            // store's downloaded ids.
                            subtitle.exitFile = (
                                if (ListUtils.contains(subtitleStore.downloadedIds, trimId)) DownloadState.DOWNLOADED else DownloadState.NOT_DOWNLOAD
                            ) == DownloadState.DOWNLOADED
                            list.add(subtitle)
                        }
                    }
                }
                // The callback is always invoked, exactly once per response.
                callback.invoke(results)
                return Unit
            }

            else -> return Unit
        }
    }
}
