package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.data.TRNConfigData
import com.welririx.tools.ParcelableAnyMap
import com.lorviro.base.entity.config.UpdateAppInfo
import com.lorviro.base.entity.list.FilterTagListModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.bean.FilterClassifyTagModel
import com.lorviro.tv.databinding.FragmentSettingFnBinding
import com.lorviro.tv.modules.account.AccountManagerActivity
import com.lorviro.tv.ui.movie_list.viewmodel.MoviesViewModel

// Runs one of several callbacks, chosen by [kind], against [target].
class LambdaDispatcher2(
    val kind: Int,
    val target: Any?
) : OneArgFunction {

    /**
     * Each kind casts target and p1 to its own types, so a mismatched argument throws
     * ClassCastException. Every kind returns Unit.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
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
                storage.putString(jsonString, "FN_SETTING_KEY")

                fragment.refreshSettings()

                // The switch is read again after the refresh, and that second reading decides
                // whether to connect or to stop.
                val bindDataAfter = fragment.binding as FragmentSettingFnBinding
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
            22 -> {
                val store = target as ConfigStore
                val configData = p1 as Map<String, Any?>?
                val mmkv = store.mmkv
                val configMap = store.configMap

                val hash = configData?.get("hash") as? String
                val hasDiff = configData?.get("hasDiff") as? Boolean
                val kv = configData?.get("kv") as? Map<String, Any?>

                // The update is applied only when a hash is present and hasDiff is exactly true. A
                // missing kv merges an empty map, which still rewrites the stored hash.
                if (configData != null && hash != null && hasDiff == true) {
                    store.configHash = hash
                    val newKv: Map<String, Any?> = kv ?: run {
                        ConfigMapUtils.prepareEmptyMap()
                        emptyMap()
                    }
                    configMap.putAll(newKv)
                    // The hash and the merged map are written to mmkv before processing, so
                    // processed entries are added to memory only.
                    mmkv.encode(store.hashKey, store.configHash)
                    mmkv.encode(store.valueKey, ParcelableAnyMap(configMap as Map<String, Any>))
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
                                PlayerFnConnector.instance.refresh()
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
            9 -> {
                // The layout picked in UpdateLayoutDialog (MoviesListController builds this kind).
                val listView = target as com.lorviro.tv.widgets.moviesList.MoviesListView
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
            else -> Unit
        }
    }
}