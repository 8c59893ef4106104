package unnamed

import android.app.Activity
import com.lorviro.base.entity.login.FnConnectInfoModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.properties.ReadOnlyProperty

/** Small shared helpers of the screens: intent extras as properties, and the FN Connect state. */
object CommonExt {

    /** The intent extra [key] of the activity, read on each access (null when absent). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun <T> extra(key: String): ReadOnlyProperty<Activity, T?> =
        ReadOnlyProperty { thisRef, _ -> thisRef.intent?.extras?.get(key) as T? }

    /** The intent extra [key], or [default] when absent. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun <T> extraWithDefault(default: T, key: String): ReadOnlyProperty<Activity, T> =
        ReadOnlyProperty { thisRef, _ -> (thisRef.intent?.extras?.get(key) as T?) ?: default }

    /** FN Connect state of the current server (GET sys/fn). */
    class FnLogin {
        /** The latest [fnConnectInfo], for the account page to redraw when a fetch lands. */
        val connectInfoFlow = kotlinx.coroutines.flow.MutableStateFlow<FnConnectInfoModel?>(null)

        @Volatile
        var fnConnectInfo: FnConnectInfoModel? = null
            set(value) { field = value; connectInfoFlow.value = value }

        /** The FN Connect features are offered whenever a server API is set up. */
        fun isPlatformEnabled(): Boolean = try {
            NetworkHolder.api
            true
        } catch (e: UninitializedPropertyAccessException) {
            false
        }

        /** Refreshes [fnConnectInfo] in the background; a failure keeps the last value. */
        fun fetchFnConnectInfoPublic() {
            scope.launch {
                try {
                    val response = NetworkHolder.api.getFnConnectInfo()
                    if (response.isSuccess()) fnConnectInfo = response.data
                } catch (e: Exception) {
                    // Not reachable now; the account page keeps its current state.
                }
            }
        }
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val fnLogin = FnLogin()

    @JvmStatic
    fun getFnLogin(): FnLogin = fnLogin
}
