/*
 * Routes one-argument callbacks to many screens, view models and services through a single invoke
 * that switches on caseId, casting the stored target and the incoming input to the types that case
 * expects. Most cases update a view or view model from a network response or a toggle, then start
 * coroutine work on the owner's scope or post an event. A few return values instead of Unit: path
 * prefix tests, equality and filter predicates, the result of an action run under a lock, and a
 * formatted query value. The target is fixed at construction and never replaced, so each instance
 * serves exactly one case.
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

/**
 * caseId selects the branch of invoke, and target must be of the type that branch casts to, or the
 * cast throws ClassCastException.
 */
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

    /**
     * Binds case 19, keeping the option list as target; the fragment argument is not stored.
     */
    constructor(
        fragment: PlaySettingFragment,
        list: List<LanguageOptionHolder>
    ) : this(19, list)

    /**
     * Returns Unit for most cases; cases 7, 10 and 12 return a Boolean, cases 8 and 9 return
     * whatever the wrapped action returns, and case 27 returns the formatted query value; any
     * caseId without its own branch goes to the else branch.
     */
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

            2 -> {
                val holder = target as ServerSourceHolder
                val response = input as BaseResponse<*>
                // connectInfo is assigned before the coroutine is launched, so it is already in
                // place when that coroutine starts.
                holder.connectInfo = response.data as FnConnectInfoModel?
                CoroutineLauncher.launch(holder.scope, null, MultiCaseSuspendLambda(response, holder, null, 7), 3)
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

            6 -> {
                (target as Ref.LongRef).element = input as Long
                return Unit
            }

            7 -> {
                val prefix = target as String
                val path = input as String
                // Adding the slash keeps a sibling path from matching: with prefix "/a", "/a/b"
                // passes but "/ab" does not.
                return StringUtils.startsWith(path, prefix + "/", false)
            }

            8 -> {
                val writeAction = target as Callback2
                val entry = input as LockPair
                val mutationLock = entry.mutex
                val rwLock = entry.rwLock
                // The caller must already hold the task mutation mutex on this thread before any
                // write.
                if (!mutationLock.isHeldByCurrentThread) {
                    throw IllegalStateException("Media changes require the task mutation lock")
                }
                // A ReentrantReadWriteLock cannot upgrade a held read lock to its write lock;
                // asking for the write lock while reading would block forever, so this fails fast
                // instead.
                if (rwLock.readHoldCount != 0) {
                    throw IllegalStateException("A cache read cannot upgrade to a data write")
                }
                val guard = CacheLocks.guard
                val lock = rwLock.writeLock()
                lock.lock()
                try {
                    return writeAction.invoke()
                } finally {
                    // Released in finally so the write lock is freed even when the action throws.
                    lock.unlock()
                }
            }

            9 -> {
                val readAction = target as ReadAction
                val entry = input as LockPair
                val lock = entry.rwLock.readLock()
                // The read lock is held only while the action runs and is released in finally,
                // even on an exception.
                lock.lock()
                try {
                    return readAction.invoke()
                } finally {
                    lock.unlock()
                }
            }

            10 -> {
                val span = target as FnCacheWrittenSpan
                val other = input as FnCacheWrittenSpan
                // Two spans count as equal exactly when their blockIndex values match; no other
                // field is compared.
                return if (other.blockIndex != span.blockIndex) false else true
            }

            11 -> {
                val fragment = target as FnSettingFragment
                input as View
                val prefs = AppStatus.prefs
                // Saves the opposite of the switch's state as read here; the branch below reads
                // the switch again after refreshSettings has run.
                val p2pEnabled = !(fragment.binding as FragmentSettingFnBinding).scP2p.isChecked
                val config: FnSettingConfig = AppStatus.fnSettingConfig
                config.p2pStatus = p2pEnabled
                val json = JsonUtils.toJson(config)
                val settingsPrefs = AppStatus.prefs
                // Written to preferences before refreshSettings, so the refresh runs after the new
                // config is stored.
                settingsPrefs.putValue(json!!, "FN_SETTING_KEY")
                fragment.refreshSettings()
                if ((fragment.binding as FragmentSettingFnBinding).scP2p.isChecked) {
                    val sharedState = ServerSourceHolder.sharedState
                    // Switch checked after refresh: connecting is turned off on the shared
                    // instance.
                    AppUtils.getSharedInstance().setConnectEnabled(false)
                } else {
                    val sharedState = ServerSourceHolder.sharedState
                    val holder = AppUtils.getSharedInstance()
                    // The background task is only started when the shared instance's connector is
                    // an FnP2pConnector; otherwise nothing further happens.
                    if (holder.connector is FnP2pConnector) {
                        CoroutineLauncher.launch(holder.scope, null, ServiceTask(holder, null, 2), 3)
                    }
                }
                return Unit
            }

            12 -> {
                val set = target as Set<*>
                val model = input as MediaAlbumModel
                // Keeps an album only if its guid is non-null and not already in the set; a model
                // with guid "x" is dropped when the set contains "x".
                return if (model.guid == null || ListUtils.contains(set, model.guid)) false else true
            }

            13 -> {
                val callback = target as ResultCallback
                val response = input as BaseResponse<*>
                var info: UpdateAppInfo? = null
                if (response.data != null) {
                    val data = response.data as UpdateAppInfo?
                    if (data != null) {
                        // The callback receives a copy rather than the response's own object.
                        info = data.copy()
                    }
                    callback.onResult(info)
                } else {
                    // A response without data reports null to the callback.
                    callback.onResult(null)
                }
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

            19 -> {
                // Shows only the language options the server supports.
                val options = target as List<LanguageOptionHolder>
                val model = input as ServerInfoModel?
                if (model != null) {
                    val supportedLanguages = model.supportedLanguages
                    if (supportedLanguages != null) {
                        for (option in options) {
                            val code = option.code
                            val container = option.container
                            // Options with an empty code are always shown, regardless of the
                            // server's list.
                            if (code != "") {
                                var found = false
                                // An empty supported list leaves found false, so every option with
                                // a code is hidden.
                                if (supportedLanguages.isNotEmpty()) {
                                    for (language in supportedLanguages) {
                                        if (
                                            PlaySettingFragment.normalizeLanguageTag(language) ==
                                            PlaySettingFragment.normalizeLanguageTag(option.code)
                                        ) {
                                            found = true
                                            break
                                        }
                                    }
                                }
                                if (!found) {
                                    AppUtils.hideView(container)
                                    continue
                                }
                            }
                            AppUtils.showView(container)
                        }
                    }
                }
                return Unit
            }

            20 -> {
                val activity = target as PlayerActivity
                val stream = input as SubtitleStream?
                if (stream != null) {
                    val store = AppStateStore.shared
                    // Registers the new stream with a callback bound to this activity before it is
                    // added to the list.
                    AppState.get().observe(stream, CallbackTask(activity, stream, 8))
                    val marker = Globals.marker
                    val subtitles = AppState2.current().subtitles
                    val size = subtitles.size
                    var index = 0
                    var titleStream: SubtitleStream? = null
                    while (index < size) {
                        val item = subtitles[index]
                        index++
                        if ((item as SubtitleStream).isTitle) {
                            titleStream = item
                            break
                        }
                    }
                    // The list needs a title entry before the first subtitle is added.
                    if (titleStream == null) {
                        val title = SubtitleStream(isTitle = true)
                        val titleMarker = Globals.marker
                        AppState2.current().subtitles.add(title)
                    }
                    val addMarker = Globals.marker
                    // The stream is appended after any title entry that was just added, then made
                    // the selected one.
                    AppState2.current().subtitles.add(stream)
                    AppState2.current().select(stream)
                    EventBus.get().post(SubtitleAddedEvent)
                    // Announces the addition before the player view model switches to the new
                    // subtitle.
                    PlayerViewModel.switchSubtitle(6, stream, activity.viewModel as PlayerViewModel)
                    return Unit
                }
                return Unit
            }

            21 -> {
                PlayerInfoView.onTranscodeStatisReceived(target as PlayerInfoView, input as BaseResponse<*>)
                return Unit
            }

            22 -> {
                val dialog = target as PlayerSubtitleListDialog
                val selected = input as Boolean
                val marker = PlayerSubtitleListDialog.STATIC_MARKER
                // The selected state uses the title color, otherwise the prose color.
                val color = if (selected) {
                    CoroutineLauncher.getColor(dialog.context, R.color.text_title_fix)
                } else {
                    CoroutineLauncher.getColor(dialog.context, R.color.text_prose)
                }
                val tvSelectLanguage = (dialog.binding as DialogPlayerSubtitleListBinding).tvSelectLanguage
                tvSelectLanguage.textColor = color
                // postInvalidate requests a redraw and may be called from any thread.
                tvSelectLanguage.postInvalidate()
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

            26 -> {
                val layout = target as SharedFrostedGlassLayout
                val rect = input as RectF
                val unsetIndex = SharedFrostedGlassLayout.UNSET_INDEX
                // The rectangle is added to the existing clip path, so successive calls accumulate
                // shapes rather than replacing earlier ones.
                layout.clipPath.addRoundRect(
                    rect,
                    layout.frostedCornerRadius,
                    layout.frostedCornerRadius,
                    Path.Direction.CW
                )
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

            else -> {
                val model = target as TeleplayViewModel
                val response = input as BaseResponse<*>
                val data = response.data as List<*>?
                val list = data ?: results
                CoroutineLauncher.launch(model.viewModelScope, null, ResetMediaCoroutine(model, list, null, 9), 3)
                return Unit
            }
        }
    }
}
