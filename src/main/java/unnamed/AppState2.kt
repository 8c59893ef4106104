package unnamed

import android.content.res.Resources
import android.util.Log
import com.lorviro.base.entity.user.UserInfoModel
import com.lorviro.tv.bean.VideoServerModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The state of a request as screens see it: [Loading], [Success] with its data, or [Error]; or
 * the state a [PlaceholderView] stands for.
 *
 * The companion is the entry to app-wide state: the playback state of the player
 * ([PlaybackState]), the saved login ([LoginManager]), the remote config and a few helpers.
 */
abstract class AppState2<out T> {
    constructor()

    /** The state a placeholder view stands for ([PlaceholderView]); nothing reads the view back. */
    constructor(placeholder: android.view.View) : this()

    object Loading : AppState2<Nothing>()

    data class Success<T>(val data: T?) : AppState2<T>()

    data class Error(val code: Int? = null, val message: String? = null) : AppState2<Nothing>()

    /** The signed-in user and the saved server. */
    object UserStore {
        @JvmStatic
        fun currentUser(): UserInfoModel? = LoginManager.instance.getLoginUser()

        @JvmStatic
        fun userInfo(): UserInfoModel? = currentUser()

        @JvmStatic
        fun updateUser(user: UserInfoModel) = LoginManager.instance.setLoginUser(user)

        @JvmStatic
        fun getCurrentServer(): VideoServerModel? = LoginManager.instance.getLoginServer()
    }

    companion object {
        /** Marker of an empty cell. */
        @JvmField
        val emptyMarker: Any = Symbol("EMPTY")

        @JvmField
        val EMPTY_SLOT: Any = Symbol("EMPTY_SLOT")

        @JvmField
        val pollFailed: Any = Symbol("POLL_FAILED")

        @JvmField
        val offerSuccess: Any = Symbol("OFFER_SUCCESS")

        @JvmStatic
        fun playerState(): Globals = PlaybackState.lock

        @JvmStatic
        fun playbackState(): PlaybackState = PlaybackState.lock

        @JvmStatic
        fun current(): PlaybackState = PlaybackState.lock

        @JvmStatic
        fun getInstance(): PlaybackState = PlaybackState.lock

        @JvmStatic
        fun session(): PlaybackState = PlaybackState.lock

        @JvmStatic
        fun playInfoStore(): PlaybackState = PlaybackState.lock

        @JvmStatic
        fun userStore(): UserStore = UserStore

        @JvmStatic
        fun userState(): UserStore = UserStore

        @JvmStatic
        fun userSession(): UserStore = UserStore

        @JvmStatic
        fun userInfoStore(): UserStore = UserStore

        @JvmStatic
        fun getServerStore(): UserStore = UserStore

        @JvmStatic
        fun getConfigStore(): ConfigStore = ConfigStore.lazyInstance

        @JvmStatic
        fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

        @JvmStatic
        fun createFlow(): MutableSharedFlow<Any?> = MutableSharedFlow(replay = 1)

        /** A counting semaphore of [permits]. */
        @JvmStatic
        fun of(permits: Int): java.util.concurrent.Semaphore = java.util.concurrent.Semaphore(permits)

        @JvmStatic
        fun resolveEnum(entries: Array<Enum<*>>): List<Enum<*>> = entries.toList()

        /** Writes [value] into the ring [buffer] at [index] (wrapped to the buffer size). */
        @JvmStatic
        fun writeSlot(buffer: Array<Any?>, index: Long, value: Any?) {
            buffer[index.toInt() and (buffer.size - 1)] = value
        }

        @JvmStatic
        fun warn(tag: String, message: String, error: Throwable?) {
            Log.w(tag, message, error)
        }

        @JvmStatic
        suspend fun cancelAndWait(job: Job) = job.cancelAndJoin()
    }

    /** A named marker object. */
    class Symbol(private val name: String) {
        override fun toString(): String = "<$name>"
    }
}

/** The signed-in user (AppState2.getInstance() also serves the user lookups). */
fun PlaybackState.currentUser(): UserInfoModel? = LoginManager.instance.getLoginUser()

fun PlaybackState.getUserInfo(): UserInfoModel? = LoginManager.instance.getLoginUser()
