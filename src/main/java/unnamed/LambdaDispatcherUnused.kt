/*
 * Cases moved out of LambdaDispatcher that nothing constructs, in the build or in the first commit
 * (the app builds 1, 18, 19 and 23, and others through its own names): they need members that
 * exist nowhere here: HttpUtil.convertValue/parseValue/formatValue (7-9), a static
 * LoginManager.token (13), ActivityTracker.isForeground and a callable currentActivity() (16),
 * MatchResultHolder.captureGroups and ParamList (17). Kept out of the build (see the README); it
 * keeps the class's first-commit name.
 */
package unnamed

import android.app.Activity
import com.welririx.libnetwork.network.HttpUtil
import com.lorviro.base.entity.list.MediaCountryModel
import com.lorviro.base.entity.list.MediaGenresModel
import com.lorviro.base.entity.play.AuthDirList
import com.lorviro.base.entity.play.AuthDirListModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.base.utils.GsonUtils
import com.lorviro.player.widget.controller.SubtitleController
import com.lorviro.player.widget.enums.SubtitleState
import com.lorviro.tv.app.MyApplication
import com.lorviro.tv.bean.UserSettingData
import com.lorviro.tv.bean.VideoServerModel
import com.lorviro.tv.ui.main.MainActivity
import com.lorviro.tv.ui.movie_list.activity.DirectoryListActivity
import java.io.File
import java.util.regex.Pattern

class LambdaDispatcher(@JvmField val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return when (caseIndex) {
            7 -> {
                HttpUtil.convertValue(p0)
            }
            8 -> {
                HttpUtil.parseValue(p0)
            }
            9 -> {
                HttpUtil.formatValue(p0)
            }
            13 -> {
                LoginManager.token = ""
                Unit
            }
            16 -> {
                val isLandscape = p0 as Boolean
                val instance = MyApplication.instance
                // Only the non-landscape case reaches the current activity, and only while the app
                // is in the foreground. The work is posted to that activity's UI thread.
                if (!isLandscape) {
                    val topActivity: Activity? = AppUtils.getPrimaryScope().currentActivity()
                    if (topActivity != null && AppUtils.getPrimaryScope().isForeground) {
                        topActivity.runOnUiThread(ActivityRunnable(topActivity, 1))
                    }
                }
                Unit
            }
            17 -> {
                // Capture group 1 of the match, parsed as an int
                val regexParams = p0 as MatchResultHolder
                // Capture groups are built once and kept on the holder, so later calls reuse them.
                if (regexParams.captureGroups == null) {
                    regexParams.captureGroups = ParamList(regexParams)
                }
                val captureGroups = regexParams.captureGroups!!
                // Throws NumberFormatException if group 1 is not a plain integer.
                captureGroups[1].toInt()
            }
        }
    }
}
