/*
 * Carries out one of several callbacks picked by kind: invoke casts target and its argument to the
 * types that kind expects, then updates a view, a view model, a fragment or stored config.
 * Branches that get a BaseResponse mostly pass its data on, often by launching a coroutine on the
 * target's scope with CoroutineLauncher.launch rather than working on the calling thread. Some
 * kinds touch shared singletons (FnConfigCache, PlayerFnConnector.instance, ObserverRegistry) as
 * well as the target. Every branch returns Unit except kind 6, which returns a Boolean, and an
 * unlisted kind does nothing.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.data.TRNConfigData
import com.welririx.tools.ParcelableAnyMap
import com.lorviro.base.entity.config.ClassifyConfigModel
import com.lorviro.base.entity.config.ServerInfoModel
import com.lorviro.base.entity.config.UpdateAppInfo
import com.lorviro.base.entity.list.FilterTagListModel
import com.lorviro.base.entity.list.MediaAlbumModel
import com.lorviro.base.entity.login.FnConnectInfoModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.bean.FilterClassifyTagModel
import com.lorviro.tv.bean.PlayerQualityGroupModel
import com.lorviro.tv.bean.UserSettingData
import com.lorviro.tv.databinding.ItemRoutineResolutionBinding
import com.lorviro.tv.modules.account.AccountManagerActivity
import com.lorviro.tv.modules.search.SearchViewModel
import com.lorviro.tv.ui.detail.view.MediaDetailInfoView
import com.lorviro.tv.ui.detail.viewmodel.PersonViewModel
import com.lorviro.tv.ui.detail.viewmodel.TeleplayViewModel
import com.lorviro.tv.ui.movie_list.viewmodel.MoviesViewModel

// Runs one of several callbacks, chosen by [kind], against [target].
// (Kinds 3, 4, 14, 15, 16, 17, 20, 21, 24 and 25, the first commit's fallback and the constructor
// for kind 13 stand in the kept-out LambdaDispatcher2Unused.kt.)
class LambdaDispatcher2(
    val kind: Int,
    val target: Any?
) : OneArgFunction {

    /**
     * Builds a kind 12 dispatcher with the adapter as target; binding and model take no part in
     * it.
     */
    constructor(
        adapter: ResolutionAdapter,
        binding: ItemRoutineResolutionBinding,
        model: PlayerQualityGroupModel
    ) : this(12, adapter)

    /**
     * The casts follow kind alone, so a target or argument of the wrong type for the chosen kind
     * throws ClassCastException before any work is done.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // The callback gets the whole response, not just its data.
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
                // The connect info is set on the connector before the launch, so the field is
                // already assigned when the coroutine starts.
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
                val callback = target as (Boolean) -> Any?
                val response = p1 as BaseResponse<*>
                // The callback is told true whatever the response holds.
                callback.invoke(true)
                Unit
            }
            5 -> {
                val fragment = target as SettingFnFragment
                val storage = FnConfigCache.storage
                val bindData = fragment.binding
                // Toggles the P2P setting: the new value is the opposite of the switch's current
                // state, so a checked switch stores p2pStatus false.
                val newValue = !bindData.scP2p.isChecked
                val config = FnConfigCache.fnSettingConfig
                config.p2pStatus = newValue
                // The !! throws if serialization returns null, and then nothing is written or
                // refreshed.
                val jsonString = JsonUtils.toGson(config)!!
                storage.putString(jsonString, "FN_SETTING_KEY")

                // The refresh runs before the switch is read again, so the connect-or-stop choice
                // below follows the refreshed state, not the state from before the toggle.
                fragment.refreshSettings()

                val bindDataAfter = fragment.binding
                if (bindDataAfter.scP2p.isChecked) {
                    PlayerFnConnector.instance.connect()
                } else {
                    val connector = PlayerFnConnector.instance
                    // A stop is launched only when a P2P connection is held (FnConnectService, the
                    // only P2P service, is kept out of the build and never assigned).
                    // Otherwise nothing happens.
                    if (connector.connection != null) {
                        CoroutineLauncher.launch(connector.scope) { connector.stopP2p() }
                    }
                }
                Unit
            }
            6 -> {
                val guids = target as Set<String>
                val item = p1 as MediaAlbumModel
                val guid = item.guid
                // Works as a filter: keeps an album only if it has a guid that is not in the set.
                // With guids {"a"}, guid "b" gives true, while "a" or a null guid gives false.
                guid != null && !ListUtils2.contains(guids, guid)
            }
            7 -> {
                val controller = target as AppUpdateController
                val response = p1 as BaseResponse<*>
                // The tip gets a copy of the update info, or null when the response has no data.
                if (response.data != null) {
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
                // The list is stored before the refresh so the introduction is rebuilt from it.
                infoView.people = genres
                infoView.refreshIntroduce()
                Unit
            }
            10 -> {
                val viewModel = target as MoviesViewModel
                val response = p1 as BaseResponse<*>
                val models = ArrayList<FilterClassifyTagModel>()
                // Each entry of the built map becomes one tag model in map order; a null map
                // leaves the list empty, and the coroutine is still launched with it.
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
                // true becomes 1 and false becomes 0, the form the actor detail keeps.
                val isFollowed = (p1 as Boolean).let { if (it) 1 else 0 }
                val actorDetail = viewModel.actorDetail
                // With no actor detail loaded it stays null, yet the emitter below is still
                // launched with the follow state.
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
                // A null server info or a null language list leaves every container's visibility
                // as it is.
                if (supportedLanguages != null) {
                    for (item in languages) {
                        val language = item.language
                        val container = item.container
                        // Items with an empty language are always shown; all others are matched
                        // against the server's languages.
                        if (language != "") {
                            var contains = false
                            if (supportedLanguages.isNotEmpty()) {
                                for (serverLang in supportedLanguages) {
                                    // Both sides are normalized before comparing, so a match is
                                    // found even when the two spellings differ but normalize
                                    // alike. With server ["en"], an item "en" stays visible, "fr"
                                    // is hidden, and an empty server list hides every item that
                                    // has a language.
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
            18 -> {
                val viewModel = target as SearchViewModel
                val response = p1 as BaseResponse<*>
                // Non-empty data is emitted through a coroutine; null or empty data falls back to
                // refreshData.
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
                // The flag is set first because applyViewType reads it to pick the layout.
                fragment.cardViewType = p1 as Boolean
                fragment.applyViewType()
                Unit
            }
            22 -> {
                val store = target as ConfigStore
                val configData = p1 as Map<String, Any?>?
                val mmkv = store.mmkv
                val configMap = store.configMap

                val hash = configData?.get("hash") as? String
                val hasDiff = configData?.get("hasDiff") as? Boolean
                val kv = configData?.get("kv") as? Map<String, Any?>

                // The new config is applied only when a hash is present and hasDiff is true; in
                // every other case nothing changes.
                if (configData != null && hash != null && hasDiff == true) {
                    store.configHash = hash
                    // A missing kv gives an empty map, so only the hash is updated and the stored
                    // values stay as they were.
                    val newKv: Map<String, Any?> = kv ?: run {
                        ConfigMapUtils.prepareEmptyMap()
                        emptyMap()
                    }
                    // Merging keeps existing keys the new kv does not mention and overwrites those
                    // it does.
                    configMap.putAll(newKv)
                    // The hash and values are persisted before processing, so the processed
                    // entries added below exist only in memory.
                    mmkv.encode(store.hashKey, store.configHash)
                    mmkv.encode(store.valueKey, ParcelableAnyMap(configMap as Map<String, Any>))
                    val processedMap = ConfigMapUtils.process(configMap)
                    val lock = store.writeLock
                    if (processedMap != null) {
                        configMap.putAll(processedMap)
                    }

                    val configData2 = TRNConfigData(configMap)
                    // The write lock is held over the whole listener pass and released in finally,
                    // even if a cast inside throws.
                    lock.lock()
                    try {
                    for (listener in store.listeners.keys as Iterable<ConfigListener>) {
                        for (observer in ObserverRegistry.observers.value as Iterable<ConfigObserver>) {
                            val refreshPending = ObserverRegistry.refreshPending
                            observer as AccountManagerActivity
                            if (refreshPending) {
                                PlayerFnConnector.instance.refresh()
                            }
                        }
                        // The pending flag is cleared after each listener's pass, so only the
                        // first pass can trigger a refresh.
                        ObserverRegistry.refreshPending = false
                    }
                    } finally {
                        lock.unlock()
                    }
                }
                Unit
            }
            9 -> {
                // The layout picked in UpdateLayoutDialog (MoviesListController builds this kind).
                val listView = target as com.lorviro.tv.widgets.moviesList.MoviesListView
                val viewType = p1 as String
                // The view type is applied first and then reported as a "view_type" event, which
                // is sent only when a handler is set.
                listView.setViewType(viewType)
                listView.onMoviesHandle?.onEvent("view_type", viewType)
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
            26 -> {
                val callback = target as ActionCallback
                val settingData = p1 as UserSettingData
                // The setting data is passed to the callback unchanged.
                callback.invoke(settingData)
                Unit
            }
            else -> Unit
        }
    }
}
