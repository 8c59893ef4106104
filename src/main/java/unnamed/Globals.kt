/*
 * The shared player state (a PlaybackState; PlaybackState.instance is one) and static access to
 * what the player view reads with it: the state itself, the remote config, the signed-in server
 * and user, and dp conversion.
 */
package unnamed

import android.content.Context
import com.lorviro.base.entity.user.UserInfoModel

open class Globals : PlaybackState() {
    /**
     * Whether internal bitmap (PGS) subtitles may be moved or resized. No player setting turns this
     * on, so the subtitle page refuses those adjustments for them.
     */
    fun isSubtitleAdjustable(): Boolean = false

    /** The connected server as the cache keys see it. */
    data class ServerRef(val serverGuid: String?)

    /** The signed-in server and user. */
    class SessionView {
        fun currentServer(): ServerRef? = ConnectionState.localServerId.takeIf { it.isNotEmpty() }?.let { ServerRef(it) }

        fun currentUser(): UserInfoModel? = UserSession.getInstance().currentUser()
    }

    /** The values of the remote config. */
    class ConfigHolder(val source: Map<String, Any?>)

    companion object {
        /** A placeholder value some callers read before touching the state. */
        @JvmField
        val marker: Any = Any()

        @JvmStatic
        val instance: Context
            get() = ResourceUtil.appContext

        @JvmStatic
        fun playerData(): Globals = PlaybackState.instance

        @JvmStatic
        fun playerSettings(): Globals = PlaybackState.instance

        @JvmStatic
        fun dpToPx(dp: Int): Int = (dp * ResourceUtil.appContext.resources.displayMetrics.density + 0.5f).toInt()

        @JvmStatic
        fun sessionStore(): SessionView = SessionView()

        @JvmStatic
        fun remoteConfig(): RemoteConfig = RemoteConfig.lazyConfig.value as RemoteConfig

        @JvmStatic
        fun configHolder(): ConfigHolder = ConfigHolder(remoteConfig().values)
    }
}
