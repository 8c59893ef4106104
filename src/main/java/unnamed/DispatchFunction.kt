/*
 * Maps one argument to a result by a mode fixed at construction, so one callable type serves many
 * small callbacks. These include null-or-blank checks, entry and byte formatting, filter map
 * updates and lookups, and response handlers that refresh shared caches. Each branch casts p1 to
 * the type it expects, so an argument of the wrong type throws ClassCastException.
 * The modes over members that exist nowhere here (1, 3, 6, 7, 9, 17, 26) stand in
 * DispatchFunctionUnused.kt, kept out of the build.
 */
package unnamed

import android.view.View

import com.welririx.libnetwork.network.HttpUtil
import com.lorviro.base.entity.play.AuthDirListModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.player.widget.enums.SubtitleState
import com.lorviro.tv.bean.UserSettingData
import com.lorviro.tv.modules.debug.DebugActivity

class DispatchFunction(private val mode: Int) : Callback3 {
    constructor(activity: DebugActivity?) : this(4)

    override fun invoke(p1: Any?): Any? = when (mode) {
        // True for null as well as blank input, so callers need no separate null check.
        0 -> (p1 as String?).let { it == null || StringUtils.isBlank(it) }
        2 -> (p1 as Map.Entry<String, *>).run { "$key=$value" }
        4 -> (p1 as View).run { }
        // Strings of up to ten characters pass unchanged, while an eleven-character name such as
        // abcdefghijk becomes abcdefg..., which is ten characters long.
        5 -> (p1 as String).run {
            // Long names are cut to seven characters plus an ellipsis
            if (length > 10) substring(0, 7) + "..." else this
        }
        // Formatter treats a negative Byte as unsigned, so 10 gives 0a and -1 gives ff.
        8 -> (p1 as Byte).run { String.format("%02x", this) }
        10 -> (p1 as ByteRange).run {
            start
        }
        11 -> (p1 as BlockInfo).run {
            blockIndex
        }
        12 -> (p1 as String).run {
            StringUtils.substringAfterLast('/', this, this)
        }
        // With start 0 and endExclusive 100, this yields 0-100.
        13 -> (p1 as ByteRange).run {
            "${start}-${endExclusive}"
        }
        14 -> HttpUtil.formatParam(p1)
        15 -> HttpUtil.formatHeader(p1)
        16 -> HttpUtil.formatField(p1)
        18 -> (p1 as String).isNotEmpty()
        19 -> (p1 as Byte).run {
            String.format("%02x", this)
        }
        20 -> (p1 as BaseResponse<*>).run {
            TextHolder.cachedValue = ""
        }
        21 -> (p1 as UserSettingData).run { }
        22 -> (p1 as List<*>).run { }
        23 -> (p1 as Boolean).run {
            // Only a false value acts, and only when a current activity exists and the app is in
            // the foreground; the runnable then runs on that activity's UI thread.
            if (!this) {
                val activity = ResourceUtils.activityManager().currentActivity()
                if (activity != null && ResourceUtils.activityManager().isForeground) {
                    activity.runOnUiThread(ActivityRunnable(activity, 1))
                }
            }
            Unit
        }
        24 -> (p1 as MatchResult).run {
            ((groupValues as List<*>).get(1) as String).toInt()
        }
        25 -> (p1 as BaseResponse<AuthDirListModel?>).run {
            val dirs = AuthDirListNames.cachedMountList
            // Cleared before the response is checked, so a null or empty list leaves the shared
            // cache empty rather than stale.
            dirs.clear()
            val authDirList = data?.authDirList
            if (authDirList != null && !authDirList.isEmpty()) {
                dirs.addAll(data?.authDirList!!)
                // Cache the mount list per server
                val model = AppContainer.getInstance().getCurrentServer()
                if (model != null) {
                    val serverGuid = model.serverGuid
                    if (serverGuid != null) {
                        val json = JsonUtils.toJson(dirs)
                        // Persisted only when a current server with a guid exists; the guid suffix
                        // keeps each server's list under its own key.
                        KvStore().putString(json!!, "mound_list_key_$serverGuid")
                    }
                }
            }
            Unit
        }
        27 -> (p1 as SubtitleState).run { }
        28 -> (p1 as BaseResponse<*>).run {

        }
        else -> (p1 as BaseResponse<*>).run {
        }
    }
}
