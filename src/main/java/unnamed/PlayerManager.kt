package unnamed

import android.content.Context
import android.view.ViewGroup
import com.lorviro.base.entity.play.PlayInfoModel
import com.lorviro.base.entity.play.PlayQualityModel
import com.lorviro.framework.ui.MultipleStatusView
import com.lorviro.tv.db.entity.SortEntity

/**
 * Shared access used by the old detail and list screens: the current playback (through
 * PlaybackState), the app context, a status view for a screen body and the saved list sorts.
 */
class PlayerManager {
    /** Listener of the decoder picker while it is shown. */
    var listener: Any? = null

    /** Whether [setup] ran with enabled = true. */
    var enabled = false
        private set

    val playInfo: PlayInfoModel?
        get() = PlaybackState.lock.playInfo

    val currentQuality: PlayQualityModel?
        get() = PlaybackState.lock.quality

    /** True while a player exists. */
    fun isReady(): Boolean = PlaybackState.lock.player != null

    /** Forgets the picker listener when its screen closes. */
    fun release() {
        listener = null
    }

    /** Saved sorts of the lists; missing entries give an empty sort. */
    class SortStore {
        fun getSort(guid: String, isMovie: Boolean): SortEntity =
            SortRepository.LOCK.querySort(guid, isMovie) ?: SortEntity(guid = guid)

        fun saveSort(entity: SortEntity) = SortRepository.LOCK.saveSort(entity)
    }

    companion object {
        @JvmField
        val instance = PlayerManager()

        private val sortStore = SortStore()

        @JvmStatic
        fun getInstance(): PlayerManager = instance

        @JvmStatic
        fun getAppContext(): Context = AppContext.getContext()

        @JvmStatic
        fun getSortDao(): SortStore = sortStore

        /** Puts a status view (loading, empty, error) over [body] and returns it. */
        @JvmStatic
        fun attachStatusView(body: ViewGroup): MultipleStatusView {
            val statusView = MultipleStatusView(body.context)
            body.addView(
                statusView,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            return statusView
        }

        /** Start-up of the player helpers (enabled turns them on); the other arguments are unused. */
        @JvmStatic
        fun setup(manager: PlayerManager, enabled: Boolean, config: Any?, flags: Int) {
            manager.enabled = enabled
        }
    }
}
