/*
 * A zero-argument factory whose index selects what one call builds or returns. Results include new
 * service objects such as stores, repositories and the login manager, dp sizes converted to
 * pixels, a border colour, a configured HTTP client, or Unit for branches run only for their side
 * effects. Nothing is cached here, so every call builds anew and a caller wanting one shared
 * instance must keep the result.
 */
package unnamed

import com.welririx.libnetwork.network.HttpUtil
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.framework.base.BaseViewModel
import com.lorviro.tv.R
import com.lorviro.tv.app.MyApplication
import com.lorviro.tv.modules.login.LoginActivity
import com.lorviro.tv.modules.login.dialog.LoginFailDialog
import com.lorviro.tv.ui.main.adapter.movies.base.BaseMoviesAdapter
import com.lorviro.tv.ui.main.view.base.BaseHomeItemView
import okhttp3.Interceptor

/**
 * The index is fixed at construction and the result type depends on it, so callers must cast the
 * Any? result of invoke.
 */
class DependencyProvider(
    val index: Int,
) : ZeroArgFunction {
    // Provider created for a view model always builds the repository
    constructor(model: BaseViewModel) : this(6)

    override operator fun invoke(): Any? {
        // Any unlisted index falls back to dpToPixels(12).
        // Branches 2, 3, 9, which nothing constructs, stand in the kept-out
        // DependencyProviderUnused.kt.
        when (index) {
            0 -> return AccessCodeStore()
            1 -> return ActivityStack()
            4 -> {
                val strokeWidth = BaseMoviesAdapter.SELECTED_STROKE_WIDTH
                return AppUtils.dpToPixels(4)
            }
            5 -> {
                val strokeWidth = BaseMoviesAdapter.SELECTED_STROKE_WIDTH
                return AppUtils.dpToPixels(1)
            }
            6 -> return Repository()
            // Indexes 16 and 25 return the same colour.
            16 -> return ColorResolver.getColor(R.color.border_border_4)
            25 -> return ColorResolver.getColor(R.color.border_border_4)
            7 -> return PlayerFnConnector()
            8 -> return PlaybackState()
            10 -> return AppUtils.dpToPixels(2)
            24 -> return AppUtils.dpToPixels(4)
            15 -> return AppUtils.dpToPixels(4)
            11 -> return SubtitleRepository()
            12 -> {
                // Builds the options from the current user settings' watched and resolution
                // values.
                val preferences = Preferences.LOCK
                val instance = BitmapUtils.getInstance()
                val setting = instance.userSettings
                return BindOptions(setting.watched, setting.resolution)
            }
            13 -> {
                return Unit
            }
            14 -> return false
            17 -> {
                val httpUtil = HttpUtil()
                // A new client is built on every call, with the nonce-signing interceptor passed
                // before the response-body interceptor.
                httpUtil.init(
                    AppUtils2.app!!,
                    HttpUtil.HttpConfig(
                        baseUrl = "https://event.service.example",
                        ip = "event.service.example",
                        appKey = "YOUR_APP_KEY",
                    ),
                    arrayOf<Interceptor>(
                        NonceSigningInterceptor(),
                        ResponseBodyInterceptor(),
                    ),
                )
                return httpUtil
            }
            18 -> {
                // Acts only when no shared client exists yet. It reads the server URL from the
                // login manager and logs it. Either way the result is Unit.
                val get = NetworkClient.httpUtil
                if (get == null) {
                    val synchronized = LoginManager.lock
                    val server = AppContainer.getLoginManager().getServerModel()
                    val serverUrl = server?.serverUrl
                    AppLogger.info("initHttpUtil", "serverUrl=$serverUrl")
                    // A null or empty URL leaves the session and logger untouched.
                    if (serverUrl != null && serverUrl.length != 0) {
                        SessionHolder.serverUrl = serverUrl
                        val instance3 = MyApplication.instance
                        AppLogger.configure(AppContext.get(), 12, false)
                    }
                }
                return Unit
            }
            // Each call returns a new, empty map.
            19 -> return HashMap<Any, Any>()
            20 -> {
                return KvStore()
            }
            21 -> {
                return AppUtils2.createDefaultHolder()
            }
            22 -> return LoginManager()
            23 -> return KvStore()
            // Indexes 26 to 28 give 130, 222 and 60 dp as pixels.
            26 -> return AppUtils.dpToPixels(130)
            27 -> return AppUtils.dpToPixels(222)
            28 -> return AppUtils.dpToPixels(60)
            else -> return AppUtils.dpToPixels(12)
        }
    }
}
