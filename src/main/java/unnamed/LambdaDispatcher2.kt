package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.data.TRNConfigData
import com.welririx.libnetwork.network.interceptor.SignerInterceptor
import com.welririx.tools.ParcelableAnyMap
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
import com.lorviro.player.widget.controller.VideoBitrateController
import com.lorviro.player.widget.dialog.TrackPopupWindow
import com.lorviro.player.widget.entity.TrackBean
import com.lorviro.tv.R
import com.lorviro.tv.bean.FilterClassifyTagModel
import com.lorviro.tv.bean.PlayListViewTypeModel
import com.lorviro.tv.bean.PlayerQualityGroupModel
import com.lorviro.tv.bean.UserSettingData
import com.lorviro.tv.databinding.DialogPlayerSubtitleListBinding
import com.lorviro.tv.databinding.FragmentSettingFnBinding
import com.lorviro.tv.databinding.ItemRoutineResolutionBinding
import com.lorviro.tv.modules.account.AccountManagerActivity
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
import com.lorviro.tv.widgets.play.TrimPlayerView
import com.lorviro.tv.widgets.play.dialog.PlayerSubtitleListDialog
import okhttp3.HttpUrl

// Runs one of several callbacks, chosen by [kind], against [target].
class LambdaDispatcher2(
    val kind: Int,
    val target: Any?
) : OneArgFunction {

    /**
     * Only the adapter is kept, as the target of kind 12. The binding and the model are accepted
     * but never stored.
     */
    constructor(
        adapter: ResolutionAdapter,
        binding: ItemRoutineResolutionBinding,
        model: PlayerQualityGroupModel
    ) : this(12, adapter)

    /**
     * The fragment is not kept. The language list becomes the target of kind 13.
     */
    constructor(fragment: SubtitleAudioSettingsFragment, languages: List<*>) : this(13, languages)

    /**
     * Each kind casts target and p1 to its own types, so a mismatched argument throws
     * ClassCastException. Most kinds return Unit. Kinds 6, 20 and 24 and the fallback return
     * whatever their expression or call returns.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val callback = target as ClassifyConfigCallback
                val response = p1 as BaseResponse<*>
                val data = response.data as ClassifyConfigModel?
                callback.invoke(response)
                Unit
            }
            1 -> {
                val connector = target as PlayerFnConnector
                val response = p1 as BaseResponse<*>
                connector.connectInfo = response.data as FnConnectInfoModel?
                CoroutineLauncher.launch(
                    connector.scope,
                    null,
                    MultiStateCoroutine(response, connector, null, 8),
                    3
                )
                Unit
            }
            2 -> {
                val callback = target as BooleanCallback
                val response = p1 as BaseResponse<*>
                callback.invoke(true)
                Unit
            }
            3 -> {
                val activity = target as EpisodeListActivity
                val isListMode = p1 as Boolean

                val viewModel = activity.viewModel as EpisodeListViewModel
                // True maps to "card" and false to "button". The controller then relayouts with
                // the same flag.
                SortSettingsController.applyViewType(viewModel.pageLoader, if (isListMode) "card" else "button")

                val controller = activity.controller
                controller.updateLayout(controller.currentData, isListMode, false, false)
                val sortConfigWrapper = controller.selectedIndex
                val viewTypeModel = PlayListViewTypeModel(isListMode, sortConfigWrapper)
                // Posted last, so listeners see the updated layout together with the current sort
                // selection.
                TaggedEventBus.instance().post(TaggedEvent(viewTypeModel, "refresh_view_type"))
                Unit
            }
            4 -> {
                val fragment = target as EpisodeListFragment
                // The mode is stored before updateViewType and applyViewType run, so both read the
                // new value. The posted model carries no sort selection.
                fragment.isListMode = p1 as Boolean
                fragment.updateViewType()

                SortSettingsController.applyViewType(fragment.scrollHelper, if (fragment.isListMode) "card" else "button")

                val listModel = PlayListViewTypeModel(fragment.isListMode, null)
                TaggedEventBus.instance().post(TaggedEvent(listModel, "refresh_view_type"))
                Unit
            }
            5 -> {
                val fragment = target as SettingFnFragment
                val storage = FnConfigCache.storage
                val bindData = fragment.binding as FragmentSettingFnBinding
                // The new value is the opposite of the switch's current state. It is persisted
                // before refreshSettings, so the refresh reads the stored setting.
                val newValue = !bindData.scP2p.isChecked
                val config = FnConfigCache.fnSettingConfig
                config.p2pStatus = newValue
                val jsonString = JsonUtils.toGson(config)!!
                storage.putValue(jsonString, "FN_SETTING_KEY")

                fragment.refreshSettings()

                // The switch is read again after the refresh, and that second reading decides
                // whether to connect or to stop.
                val bindDataAfter = fragment.binding as FragmentSettingFnBinding
                if (bindDataAfter.scP2p.isChecked) {
                    PlayerFnConnectors.current().connect()
                } else {
                    val connector = PlayerFnConnectors.current()
                    // A stop is launched only when the current connection is an FnConnectService.
                    // Otherwise nothing happens.
                    if (connector.connection is FnConnectService) {
                        CoroutineLauncher.launch(connector.scope, null, FnP2pStopTask(connector, null, 2), 3)
                    }
                }
                Unit
            }
            6 -> {
                val guids = target as Set<String>
                val item = p1 as MediaAlbumModel
                val guid = item.guid
                // Acts as a filter predicate. An item passes only when it has a guid and that guid
                // is not already in the set, so items without a guid are always rejected.
                guid != null && !ListUtils2.contains(guids, guid)
            }
            7 -> {
                val controller = target as AppUpdateController
                val response = p1 as BaseResponse<*>
                if (response.data != null) {
                    // The tip receives a copy, not the response's own object. A null payload still
                    // calls showUpdateTip, with null.
                    val data = (response.data as UpdateAppInfo?)?.copy()
                    controller.showUpdateTip(data)
                } else {
                    controller.showUpdateTip(null)
                }
                Unit
            }
            8 -> {
                val infoView = target as MediaDetailInfoView
                val genres = p1 as List<*>
                infoView.people = genres
                infoView.refreshIntroduce()
                Unit
            }
            9 -> {
                val listView = target as MoviesListView
                val viewType = p1 as String
                listView.setViewType(viewType)
                listView.onMoviesHandle?.onEvent("view_type", viewType)
                Unit
            }
            10 -> {
                val viewModel = target as MoviesViewModel
                val response = p1 as BaseResponse<*>
                val models = ArrayList<FilterClassifyTagModel>()
                // When buildParams returns null, an empty model list is still emitted.
                val paramsMap = viewModel.buildParams(response.data as FilterTagListModel?)
                if (paramsMap != null) {
                    for ((key, value) in paramsMap) {
                        models.add(FilterClassifyTagModel(key, value))
                    }
                }
                CoroutineLauncher.launch(viewModel.viewModelScope, null, MultiStateCoroutine(viewModel, models, null, 22), 3)
                Unit
            }
            11 -> {
                val viewModel = target as PersonViewModel
                // The flag is stored as 1 for followed and 0 for not followed.
                val isFollowed = (p1 as Boolean).let { if (it) 1 else 0 }
                val actorDetail = viewModel.actorDetail
                viewModel.actorDetail = if (actorDetail != null) {
                    // Only the follow flag changes; every other field is carried over.
                    actorDetail.copy(
                        actorDetail.component1(),
                        actorDetail.component2(),
                        actorDetail.component3(),
                        actorDetail.component4(),
                        actorDetail.component5(),
                        actorDetail.component6(),
                        actorDetail.component7(),
                        isFollowed
                    )
                } else null

                // The follow state is emitted even when there is no actor detail to update.
                CoroutineLauncher.launch(
                    viewModel.viewModelScope,
                    null,
                    ViewModelFlowEmitter(viewModel, isFollowed != 0, null, 2),
                    3
                )
                Unit
            }
            12 -> {
                val adapter = target as ResolutionAdapter
                val selected = p1 as Boolean
                Unit
            }
            13 -> {
                val languages = target as List<LanguageOption>
                val serverInfo = p1 as ServerInfoModel?
                val supportedLanguages = serverInfo?.supportedLanguages
                // A null server info or a null language list leaves every container as it was.
                if (supportedLanguages != null) {
                    for (item in languages) {
                        val language = item.language
                        val container = item.container
                        // Items with an empty language are always shown. Others are shown only if
                        // some server language matches after both sides are normalized, so an
                        // empty server list hides all of them.
                        if (language != "") {
                            var contains = false
                            if (supportedLanguages.isNotEmpty()) {
                                for (serverLang in supportedLanguages) {
                                    if (SubtitleAudioSettingsFragment.normalizeLanguage(serverLang) ==
                                        SubtitleAudioSettingsFragment.normalizeLanguage(item.language)) {
                                        contains = true
                                        break
                                    }
                                }
                            }
                            if (!contains) {
                                ViewVisibility.gone(container)
                                continue
                            }
                        }
                        ViewVisibility.visible(container)
                    }
                }
                Unit
            }
            14 -> {
                val activity = target as PlayerActivity
                val stream = p1 as SubtitleStream?
                if (stream != null) {
                    val repo = SubtitleRepositories.current()
                    // The download starts first. The local list and the current selection are
                    // updated right away, without waiting for it.
                    repo.download(stream, ActionCallback(activity, stream, 6))
                    val subtitles = PlaybackStates.current().subtitles
                    var titleStream: SubtitleStream? = null
                    for (item in subtitles) {
                        if (item.isTitle) {
                            titleStream = item
                            break
                        }
                    }
                    // At most one title entry is added, and only when the list has none. It goes
                    // before this stream, so on the first added subtitle the header precedes it.
                    if (titleStream == null) {
                        val titleStream2 = SubtitleStream(isTitle = true)
                        PlaybackStates.current().subtitles.add(titleStream2)
                    }
                    PlaybackStates.current().subtitles.add(stream)
                    PlaybackStates.current().setCurrentSubtitle(stream)
                    // The event is posted after the list and the current selection change, so
                    // listeners see the new stream.
                    PlayerEventBus.instance().post(SubtitleUpdateEvent)
                    PlayerViewModel.switchSubtitle(6, stream, activity.viewModel as PlayerViewModel)
                }
                Unit
            }
            15 -> {
                val infoView = target as PlayerInfoView
                PlayerInfoView.updateTranscodeStats(infoView, p1 as BaseResponse<*>)
                Unit
            }
            16 -> {
                val dialog = target as PlayerSubtitleListDialog
                val isHovered = p1 as Boolean
                // Hovered uses text_title_fix and anything else uses text_prose. postInvalidate
                // forces a redraw of the new color.
                val color = if (isHovered) {
                    CoroutineLauncher.getColor(dialog.context, R.color.text_title_fix)
                } else {
                    CoroutineLauncher.getColor(dialog.context, R.color.text_prose)
                }
                val bindData = dialog.binding as DialogPlayerSubtitleListBinding
                val tvLang = bindData.tvSelectLanguage
                tvLang.customTextColor = color
                tvLang.postInvalidate()
                Unit
            }
            17 -> {
                val modeState = target as ModeState
                val state = p1 as LoginState
                // Nothing happens for the default state or when the server is missing or not an Fn
                // login.
                if (state != LoginStateConstants.DEFAULT) {
                    val server = modeState.server
                    if (server != null && server.isFnLogin()) {
                        CoroutineLauncher.launch(modeState.scope, null, StateCollectorJob(modeState, null, 0), 3)
                        modeState.refreshState()
                    }
                }
                Unit
            }
            18 -> {
                val viewModel = target as SearchViewModel
                val response = p1 as BaseResponse<*>
                val data = response.data as Collection<*>?
                if (data != null && data.isNotEmpty()) {
                    CoroutineLauncher.launch(
                        viewModel.viewModelScope,
                        null,
                        EmitFlowCoroutine(response, viewModel, null, 5),
                        3
                    )
                } else {
                    viewModel.refreshData()
                }
                Unit
            }
            19 -> {
                val fragment = target as SeasonFragment
                fragment.cardViewType = p1 as Boolean
                fragment.applyViewType()
                Unit
            }
            20 -> {
                SignerInterceptor.signParameter(target as HttpUrl, p1 as String)
            }
            21 -> {
                val callback = target as SubtitleSearchCallback
                val response = p1 as BaseResponse<*>
                val data = response.data as SearchSubtitleModel?
                val subtitles = data?.subtitles
                val result: List<PlayerSearchSubtitle> = if (subtitles != null) {
                    val mapped = ArrayList<PlayerSearchSubtitle>(CollectionSizes.sizeOrDefault(subtitles))
                    for (item in subtitles) {
                        val repo = SubtitleRepositories.current()
                        val trimId = item.trimId
                        // Items are updated in place and returned as the same objects. exitFile
                        // becomes true only when the item's trimId is already in the repository.
                        val status = if (ListUtils2.contains(repo.trimIds, trimId)) {
                            SubtitleDownloadState.DOWNLOADED
                        } else {
                            SubtitleDownloadState.NOT_DOWNLOAD
                        }
                        item.exitFile = status == SubtitleDownloadState.DOWNLOADED
                        mapped.add(item)
                    }
                    mapped
                } else {
                    // A null subtitle list yields the shared empty list, so the callback always
                    // gets a list.
                    EmptyLists.list
                }
                callback.invoke(result)
                Unit
            }
            22 -> {
                val store = target as ConfigStore
                val configData = p1 as Map<String, Any?>?
                val mmkv = store.mmkv
                val configMap = store.configMap

                val hash = configData?.get("hash") as? String
                val hasDiff = configData?.get("hasDiff") as? Boolean
                val kv = configData?.get("kv") as? MutableMap<Any?, Any?>

                // The update is applied only when a hash is present and hasDiff is exactly true. A
                // missing kv merges an empty map, which still rewrites the stored hash.
                if (configData != null && hash != null && hasDiff == true) {
                    store.configHash = hash
                    val newKv: Map<Any?, Any?> = kv ?: run {
                        ConfigMapUtils.prepareEmptyMap()
                        EmptyMapConstants.map
                    }
                    configMap.putAll(newKv)
                    // The hash and the merged map are written to mmkv before processing, so
                    // processed entries are added to memory only.
                    mmkv.encode(store.hashKey, store.configHash)
                    mmkv.encode(store.valueKey, ParcelableAnyMap(configMap))
                    val processedMap = ConfigMapUtils.process(configMap)
                    val lock = store.writeLock
                    if (processedMap != null) {
                        configMap.putAll(processedMap)
                    }

                    val configData2 = TRNConfigData(configMap)
                    // Listeners and observers are walked while holding writeLock.
                    lock.lock()
                    for (listener in store.listeners.keys as Iterable<ConfigListener>) {
                        for (observer in ObserverRegistry.observers.value as Iterable<ConfigObserver>) {
                            val refreshPending = ObserverRegistry.refreshPending
                            observer as AccountManagerActivity
                            if (refreshPending) {
                                PlayerFnConnectors.current().refresh()
                            }
                        }
                        // The flag is cleared after the first listener's pass, so a pending
                        // refresh runs only during that pass.
                        ObserverRegistry.refreshPending = false
                    }
                    lock.unlock()
                }
                Unit
            }
            23 -> {
                val viewModel = target as TeleplayViewModel
                val response = p1 as BaseResponse<*>
                val data = response.data as List<*>?
                val result = data ?: EmptyLists.list
                CoroutineLauncher.launch(
                    viewModel.viewModelScope,
                    null,
                    EmitFlowCoroutine(viewModel, result, null, 11),
                    3
                )
                Unit
            }
            24 -> {
                val popup = target as TrackPopupWindow
                val trackBean = p1 as TrackBean
                TrackPopupWindow.onTrackClicked(popup, trackBean)
            }
            25 -> {
                val playerView = target as TrimPlayerView
                if (p1 as Boolean) {
                    // True shows the helper and false hides it.
                    playerView.viewHelper.show()
                } else {
                    playerView.viewHelper.hide()
                }
                Unit
            }
            26 -> {
                val callback = target as ActionCallback
                val settingData = p1 as UserSettingData
                callback.invoke(settingData)
                Unit
            }
            else -> VideoBitrateController.onBufferingChanged(target as VideoBitrateController, p1 as Boolean)
        }
    }
}
