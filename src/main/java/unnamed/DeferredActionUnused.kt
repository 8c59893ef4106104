/*
 * The first commit's versions of members of DeferredAction that the build does not hold as they
 * were (invoke), kept out of the build (see the README): the built DeferredAction has its own
 * invoke; they need names that exist nowhere here, or that the tree's classes lack or hide:
 * SslUrlStore, setIgnoreCert, keyInputEnabled. It keeps the class's first-commit name.
 *
 * Of invoke, kind 1 stands as it was in the built DeferredAction and is not repeated here.
 */
package unnamed

import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.tv.bean.FnNetPriority
import com.lorviro.tv.bean.FnSettingConfig
import com.lorviro.tv.bean.VideoServerModel
import com.lorviro.tv.modules.splash.SplashActivity
import com.lorviro.tv.widgets.play.TrimPlayerView
import com.lorviro.base.utils.GsonUtils

class DeferredAction(val first: Any, val second: Any, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (this.kind) {
            0 -> {
                val fnNetPriority = this.first as FnNetPriority
                val settingsFragment = this.second as SettingFnFragment
                val ordinal: Int = fnNetPriority.ordinal
                val fnSettingConfig: FnSettingConfig = FnConfigCache.fnSettingConfig
                fnSettingConfig.setNetPriority(ordinal)
                FnConfigCache.storage.putValue(GsonUtils.toJson(fnSettingConfig)!!, "FN_SETTING_KEY")
                settingsFragment.refreshSettings()
                ResultUtils.networkManager().refresh()
                return
            }
            2 -> {
                val item = this.first as String
                val callback = this.second as () -> Unit
                val urls = SslUrlStore.urls
                urls.add(item)
                KeyValueStore().putValue(urls.toSet(), "SSL_URL")
                SslUrlStore.reload()
                callback.invoke()
                return
            }
            3 -> {
                val videoServerModel = this.first as VideoServerModel
                val splashActivity = this.second as SplashActivity
                videoServerModel.setIgnoreCert(true)
                splashActivity.connectServer(videoServerModel)
                return
            }
            else -> {
                val trimPlayerView = this.first as TrimPlayerView
                val episodeItemModel = this.second as EpisodeItemModel
                trimPlayerView.keyInputEnabled = false
                EventBus2.getDefault().post(episodeItemModel)
                return
            }
        }
    }
}
