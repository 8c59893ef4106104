package unnamed

import android.os.SystemClock
import android.view.View
import com.lorviro.base.entity.play.CloudStorageInfoModel

/** Click helpers of the player view. */
object UiHelpers {
    /** Clicks within 500 ms of the last accepted one are ignored. */
    @JvmStatic
    fun setOnDebouncedClick(action: () -> Any?, view: View) {
        var last = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - last >= 500L) {
                last = now
                action()
            }
        }
    }

    /** The tab icon of a cloud drive, or null when it has none. */
    @JvmStatic
    fun cloudIcon(info: CloudStorageInfoModel): Int? = info.cloudIconRes().takeIf { it != -1 }
}
