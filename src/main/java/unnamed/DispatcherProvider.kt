/*
 * Returns one value per fixed integer id when invoked. Most ids build a new object on every call,
 * such as an HttpUtil, a map or a preferences store. Others return colors, dp sizes or a flag. Id
 * 2 starts the shared network only once, and only when a server is stored.
 *
 * The app builds id 28. The ids over types the tree lacks stand in the kept-out
 * DispatcherProviderUnused.kt.
 */
package unnamed

import com.welririx.libnetwork.network.HttpUtil
import com.welririx.libnetwork.network.interceptor.RequestInterceptor
import com.lorviro.player.widget.media.exo.core.source.data.MediaNetworkTransport
import com.lorviro.tv.R
import com.lorviro.tv.modules.media.player.PlayerActivity

/**
 * The id is fixed at construction, so one instance always yields the same kind of value.
 */
class DispatcherProvider(@JvmField val id: Int) : NoArgCallback {
    override fun invoke(): Any? {
        return when (id) {
            0 -> ResourceUtils.getColor(R.color.border_border_4)
            1 -> {
                val useProdUrl ="https://event.tvapp.example"
                val httpUtil = HttpUtil()
                // A fresh client is configured on each invoke, with a request interceptor and a
                // response logging interceptor.
                httpUtil.init(
                    AppUtils2.mApp,
                    HttpUtil.HttpConfig(
                        baseUrl = useProdUrl,
                        host = "event.tvapp.example",
                        appKey = "YOUR_APP_KEY"
                    ),
                    RequestInterceptor(), ResponseLoggingInterceptor()
                )
                httpUtil
            }

            2 ->{
                // Skips setup when a client already exists, so repeated calls do nothing.
                if (AppNetwork.httpUtil == null) {
                    val serverUrl = AppState2.getServerStore().getCurrentServer()?.serverUrl
                    CommonUtils.logDebug("initHttpUtil", "serverUrl=$serverUrl")
                    // With no current server, or an empty URL, baseUrl stays unchanged and no
                    // network is created.
                    if (!serverUrl.isNullOrEmpty()) {
                        // baseUrl is assigned before initNetwork runs.
                        ApiConfig.baseUrl = serverUrl
                        CommonUtils.initNetwork(AppUtils.getAppContext(), 12, false)
                    }
                }
                Unit
            }

            3 -> HashMap<Any?, Any?>()
            4 -> MmkvPreferences()
            7 -> MmkvPreferences()
            8 -> AppState2.dpToPx(4)
            9 -> ResourceUtils.getColor(R.color.border_border_4)
            10 -> AppState2.dpToPx(130)
            14 -> AppState2.dpToPx(12)
            15 -> AppState2.dpToPx(2)
            18 -> Unit
            19 -> AppState2.dpToPx(2)
            20 -> AppState2.dpToPx(4)
            21 -> AppState2.dpToPx(1)
            22 -> AppState2.dpToPx(12)
            // True only while a PlayerActivity is on top of the activity stack.
            23 -> ResourceUtils.getActivityStack().getTopActivity() is PlayerActivity
            24 -> false
            26 -> SubtitleFragment(4)
            27 -> VideoPlaybackController()
            28 -> {
                val settings = CardSettingStore()
                val store = settings.store
                // Copies the settings' own key into its store before the settings are returned.
                store.key = settings.settingKey
                settings
            }
            // Ids 5, 6, 11-13, 16, 17 and 25 and the first commit's else branch stand in the kept-out
            // DispatcherProviderUnused.kt.
            else -> null
        }
    }
}
