package unnamed

import android.content.res.Resources
import com.lorviro.base.entity.detail.VideoStream
import com.lorviro.base.entity.play.PlayQualityModel
import com.lorviro.base.entity.play.StreamInfoModel
import com.lorviro.base.entity.user.UserInfoModel
import com.lorviro.player.widget.view.TrimVideo
import com.lorviro.tv.bean.LoginInfoModel

/**
 * Session view over the shared singletons: the saved login (LoginManager) and the current
 * playback (PlaybackState). It holds no state of its own.
 */
class UserSession private constructor() {

    private val playback: PlaybackState
        get() = PlaybackState.lock

    /** The saved login info of this device. */
    var loginInfo: LoginInfoModel?
        get() = LoginManager.instance.loginInfo
        set(value) {
            LoginManager.instance.loginInfo = value
        }

    val playQuality: PlayQualityModel?
        get() = playback.quality

    val streamInfo: StreamInfoModel?
        get() = playback.streamInfo

    val trimVideo: TrimVideo?
        get() = playback.player

    /** Qualities offered for the current stream; direct link play has its own list. */
    val qualityList: List<PlayQualityModel>
        get() {
            val info = playback.streamInfo ?: return emptyList()
            return (if (isCloudDirect()) info.directLinkQualities else info.qualities) ?: emptyList()
        }

    fun isCloudDirect(): Boolean = playback.isDirectLinkPlay()

    fun isTranscoding(): Boolean = playback.isTranscoded()

    fun currentVideoStream(): VideoStream? = playback.getVideoStream()

    /** The signed-in user of the current server, if any. */
    fun currentUser(): UserInfoModel? = LoginManager.instance.getLoginUser()

    companion object {
        @get:JvmName("instance")
        @JvmStatic
        val instance: UserSession by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UserSession() }

        @JvmStatic
        fun getInstance(): UserSession = instance

        @JvmStatic
        fun userManager(): UserSession = instance

        /** Token of the signed-in user, empty when nobody is signed in. */
        @JvmStatic
        val token: String
            get() = LoginManager.instance.getLoginUser()?.token ?: ""

        @JvmStatic
        fun dpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density

        /** True when the androidx fragment lifecycle callbacks are on the class path. */
        @JvmStatic
        fun isFragmentCallbackSupported(): Boolean =
            try {
                Class.forName("androidx.fragment.app.FragmentManager\$FragmentLifecycleCallbacks")
                true
            } catch (e: Throwable) {
                false
            }
    }
}
