/*
 * Acts as one Function1 whose behaviour is fixed by the integer given at construction; invoke
 * switches on it and casts the argument to what that branch needs. Cases 4 and 5 fill the shared
 * FilterTagBuilder maps from genre and country lists, and case 10 reads the country map back, so
 * those names resolve only after the lists have been loaded. Case 18 replaces the mount list held
 * in AuthDirListNames and saves it for the active server through the key-value store. The other
 * branches are pure helpers: blank and empty checks, entry formatting, name shortening,
 * byte-to-hex and reading an episode number from a file name.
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

/**
 * Runs one of several unrelated functions, chosen by caseIndex. Each branch casts p0 to the type
 * it expects, so a wrong argument type throws ClassCastException. (Branches that nothing here
 * builds and that need members the tree lacks — HTTP value codecs, a static login token, an
 * orientation hook, regex groups: cases 7, 8, 9, 13, 16 and 17 — stand in the kept-out
 * LambdaDispatcherUnused.kt.)
 */
class LambdaDispatcher(@JvmField val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // Gives true for null or blank input; the trailing "|| false" never changes the
                // result.
                val surl = p0 as String?
                (surl == null || StringUtils2.isBlank(surl)) || false
            }
            1 -> {
                val fnId = p0 as String
                FnConfigCache.getValidConnectAddress(fnId)
            }
            2 -> {
                // Null keys or values print as "null", so a key "a" with a null value gives
                // "a=null".
                val (key, value) = p0 as Map.Entry<*, *>
                "$key=$value"
            }
            3 -> {
                val itemName = p0 as String
                // Long names are cut to seven characters plus an ellipsis
                if (itemName.length > 10) {
                    // A 13-character name such as "Interstellar!" becomes "Interst...", so any
                    // result is at most 10 characters, while names of 8 to 10 characters are kept
                    // whole.
                    val prefix = itemName.substring(0, 7)
                    "$prefix..."
                } else {
                    itemName
                }
            }
            4 -> {
                // A null list adds nothing, and a repeated id keeps the value of its last entry.
                val genresList = p0 as List<MediaGenresModel>?
                if (genresList != null) {
                    for (genre in genresList) {
                        // The id is stored as a string, so lookups must use string keys.
                        FilterTagBuilder.genresMap[genre.id.toString()] = genre.value
                    }
                }
                Unit
            }
            5 -> {
                val countryList = p0 as List<MediaCountryModel>
                for (country in countryList) {
                    FilterTagBuilder.locateMap[country.key] = country.value
                }
                Unit
            }
            6 -> {
                // Two-digit lowercase hex of the byte
                val byteValue = (p0 as Byte).toInt() and 0xFF
                // Masking to 0..255 stops negative bytes from sign-extending, so the byte -1
                // becomes 255 and prints "ff".
                String.format("%02x", byteValue)
            }
            10 -> {
                val regionCode = p0 as String
                // An unmapped code is returned as it stands; after the cast regionCode is
                // non-null, so the "" fallback never applies.
                FilterTagBuilder.locateMap[regionCode] ?: (regionCode ?: "")
            }
            11 -> {
                val tag = p0 as String
                (tag.isNotEmpty()) || false
            }
            12 -> {
                // Two-digit lowercase hex of the byte
                val byteValue = (p0 as Byte).toInt() and 0xFF
                String.format("%02x", byteValue)
            }
            14 -> {
                val setting = p0 as UserSettingData
                Unit
            }
            15 -> {
                Unit
            }
            18 -> {
                val dispatcherInstance = p0 as BaseResponse<*>
                // The list is cleared first, so a response with no mounts leaves it empty and
                // skips the save, leaving any stored copy as it was.
                AuthDirListNames.cachedMountList.clear()
                val responseData: AuthDirListModel? = dispatcherInstance.data as AuthDirListModel?
                val mountList: List<AuthDirList>? = responseData?.authDirList

                if (!mountList.isNullOrEmpty()) {
                    val responseData2: AuthDirListModel? =
                        dispatcherInstance.data as AuthDirListModel?
                    AuthDirListNames.cachedMountList.addAll(responseData2?.authDirList!!)
                    // Cache the mount list per server
                    val activeServer: VideoServerModel? = AppContainer.getInstance().getActiveServer()
                    // The key ends with the server guid, so each server keeps its own saved list;
                    // without a guid the list stays in memory only.
                    if (activeServer != null && activeServer.serverGuid != null) {
                        val json: String? =
                            GsonUtils.toJson2(AuthDirListNames.cachedMountList)
                        val preferenceStore: KvStore = DeviceIdCache.getKvStore()
                        preferenceStore.put(
                            json!!,
                            "mound_list_key_" + activeServer.serverGuid
                        )
                    }
                }
                Unit
            }
            19 -> {
                Unit
            }
            20 -> {
                Unit
            }
            21 -> {
                Unit
            }
            22 -> {
                val subtitleState = p0 as SubtitleState
                // Returns whatever onStateChanged returns.
                SubtitleController.onStateChanged(subtitleState)
            }
            23 -> {
                val subtitleState = p0 as SubtitleState
                Unit
            }
            else -> {
                // Number before the extension in the last of four "-"-separated name parts, else 0
                val fileName = (p0 as File).name
                val parts = StringUtils2.split(fileName, arrayOf("-"))
                var episode = 0
                // Only names with exactly four "-" parts are read; any other count gives 0.
                if (parts.size == 4) {
                    val lastPart = ListUtils2.last(parts) as String
                    val endIndex =
                        StringUtils2.indexOf(6, lastPart, ".")
                    // If no dot is found the text is empty, which fails the pattern and leaves 0.
                    val numberStr = if (endIndex >= 0) lastPart.substring(0, endIndex) else ""
                    val regex = Pattern.compile("-?\\d+(\\.\\d+)?")
                    if (regex.matcher(numberStr).matches()) {
                        episode = numberStr.toInt()
                    }
                }
                episode
            }
        }
    }
}
