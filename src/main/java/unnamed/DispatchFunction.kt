/*
 * Maps one argument to a result by a mode fixed at construction, so one callable type serves many
 * small callbacks. These include null-or-blank checks, entry and byte formatting, filter map
 * updates and lookups, and response handlers that refresh shared caches. Each branch casts p1 to
 * the type it expects, so an argument of the wrong type throws ClassCastException.
 */
package unnamed

import android.view.View

import com.welririx.libnetwork.network.HttpUtil
import com.lorviro.base.entity.list.MediaCountryModel
import com.lorviro.base.entity.list.MediaGenresModel
import com.lorviro.base.entity.play.AuthDirListModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.base.utils.JsonUtil
import com.lorviro.player.widget.debug.PlaybackTransportDebugRow
import com.lorviro.player.widget.enums.SubtitleState
import com.lorviro.player.widget.media.CategoryPlayer
import com.lorviro.tv.bean.UserSettingData
import com.lorviro.tv.modules.debug.DebugActivity

class DispatchFunction(private val mode: Int) : Callback3 {
    constructor(activity: DebugActivity?) : this(4)

    override fun invoke(p1: Any?): Any? = when (mode) {
        // True for null as well as blank input, so callers need no separate null check.
        0 -> (p1 as String?).let { it == null || StringUtils.isBlank(it) }
        1 -> AppStatus.fromFnId(p1 as String)
        2 -> (p1 as Map.Entry<String, *>).run { "$key=$value" }
        3 -> CategoryPlayer.formatHeaderEntry(p1 as MutableMap.MutableEntry<*, *>)
        4 -> (p1 as View).run { }
        // Strings of up to ten characters pass unchanged, while an eleven-character name such as
        // abcdefghijk becomes abcdefg..., which is ten characters long.
        5 -> (p1 as String).run {
            // Long names are cut to seven characters plus an ellipsis
            if (length > 10) substring(0, 7) + "..." else this
        }
        6 -> {
            (p1 as List<MediaGenresModel>?)?.forEach {
                // A null list is skipped, ids become string keys, and a repeated id keeps the last
                // value.
                FilterHelper.genresMap[it.id.toString()] = it.value
            }
            Unit
        }
        7 -> (p1 as List<MediaCountryModel>).forEach {
            FilterHelper.countryMap[it.key] = it.value
        }
        // Formatter treats a negative Byte as unsigned, so 10 gives 0a and -1 gives ff.
        8 -> (p1 as Byte).run { String.format("%02x", this) }
        9 -> (p1 as Map.Entry<*, *>).run {
            ChunkEntry(
                (key as Number).toLong(),
                value as ChunkInfo,
                (value as ChunkInfo).end,
                (value as ChunkInfo).start
            )
        }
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
        17 -> (p1 as String).run {
            // Falls back to the input itself when the country key has no mapped name.
            FilterHelper.countryMap[this] ?: this
        }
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
        24 -> (p1 as RegexMatch).run {
            ((groups() as MatchGroupValues).get(1) as String).toInt()
        }
        25 -> (p1 as BaseResponse<AuthDirListModel?>).run {
            val dirs = MountDirCache.authDirs
            // Cleared before the response is checked, so a null or empty list leaves the shared
            // cache empty rather than stale.
            dirs.clear()
            val authDirList = data?.authDirList
            if (authDirList != null && !authDirList.isEmpty()) {
                dirs.addAll(data?.authDirList!!)
                // Cache the mount list per server
                val model = ServerRepository.getInstance().getCurrentServer()
                if (model != null) {
                    val serverGuid = model.serverGuid
                    if (serverGuid != null) {
                        val json = JsonUtil.toJson(dirs)
                        // Persisted only when a current server with a guid exists; the guid suffix
                        // keeps each server's list under its own key.
                        StoreProvider.getStore().putString(json!!, "mound_list_key_$serverGuid")
                    }
                }
            }
            Unit
        }
        26 -> PlaybackTransportDebugRow.formatValue(p1 as String)
        27 -> (p1 as SubtitleState).run { }
        28 -> (p1 as BaseResponse<*>).run {

        }
        else -> (p1 as BaseResponse<*>).run {
        }
    }
}
