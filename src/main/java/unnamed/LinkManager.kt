/*
 * Keeps the cloud direct link of the playing title: its stream info, drive, whether direct (cloud)
 * play is on per title, and the refresh scheduled before the link expires. handler is the fetch
 * used to refresh the stream info.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.lorviro.base.entity.play.CloudStorageInfoModel
import com.lorviro.base.entity.play.PlayQualityModel
import com.lorviro.base.entity.play.StreamInfoModel

class LinkManager {
    /** Owner of a scheduled refresh; viewModel is told to start pending playback. */
    class Owner(val viewModel: Any?)

    var handler: Any? = null
    val mainHandler = Handler(Looper.getMainLooper())
    var pendingTask: Runnable? = null
    var data: StreamInfoModel? = null
    var enabled: Boolean = true
    @Volatile var released: Boolean = false
    var callback: Owner? = null
    var isCloudPlay: Boolean = false
    val cloudPlayStates = HashMap<String?, Boolean>()
    var guid: String? = null
    var cloudStorage: CloudStorageInfoModel? = null
        private set
    var lastQuality: PlayQualityModel? = null
        private set

    fun setCloudStorage(info: CloudStorageInfoModel?) {
        cloudStorage = info
    }

    fun applyStreamInfo(newInfo: StreamInfoModel, previous: StreamInfoModel?) {
        data = newInfo
        if (newInfo.cloudStorageInfo != null) cloudStorage = newInfo.cloudStorageInfo
    }

    /** Remembers the quality whose link is playing; its expiry decides the next refresh. */
    fun saveDirectLink(quality: PlayQualityModel) {
        lastQuality = quality
    }

    fun release() {
        released = true
        pendingTask?.let { mainHandler.removeCallbacks(it) }
        pendingTask = null
        callback = null
    }
}
