package unnamed

import android.os.Handler
import android.os.Looper
import com.lorviro.tv.bean.UserSettingData

/**
 * The card display settings (score, resolution, watched marks) shared by all poster lists, and
 * the main-thread handler that refreshes lists when they change.
 */
class Preferences private constructor() {
    @Volatile
    var settingData: UserSettingData = UserSettingData.DEFAULT_CARD

    val handler = Handler(Looper.getMainLooper())

    /** The display flags (same object as [settingData]). */
    val displayOptions: UserSettingData
        get() = settingData

    companion object {
        @JvmField
        val LOCK = Preferences()

        @JvmStatic
        fun getInstance(): Preferences = LOCK
    }
}
