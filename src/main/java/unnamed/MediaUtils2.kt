/*
 * Gathers navigation and media helpers in a companion object beside a small type-tagged value
 * class. openByType sends an item type to the detail, player, directory or person screen.
 * startPlayer is the shared entry that checks the id before opening the player, and
 * launchPlayerWithStreams feeds it stream choices. Other helpers build sort options for filter
 * tags, fetch play info, build the shared update manager once, map logging levels to Android log
 * priorities and decode image data URLs.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.util.Log
import com.azhon.appupdate.listener.OnDownloadListener
import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.entity.detail.VideoStream
import com.lorviro.tv.R
import com.lorviro.tv.bean.FilterTagModel
import com.lorviro.tv.bean.MediaEntity
import com.lorviro.tv.ui.detail.activity.PersonDetailActivity
import com.lorviro.tv.ui.movie_list.activity.DirectoryListActivity
import java.io.ByteArrayInputStream
import java.lang.ref.WeakReference
import java.util.logging.Level

/**
 * The type value picks the branch in toString and resolve; most interface members here return
 * fixed values whatever the type.
 * Those interface members and the first commit's other library internals (over types that exist
 * nowhere here) stand in MediaUtils2Unused.kt, kept out of the build.
 */
open class MediaUtils2(
    val type: Int,
) {

    /**
     * Each shared instance differs only in type; toString gives custom text just for type 1 and
     * the default object text for the rest.
     */
    companion object {
        @JvmField
        val NOT_CHECKED = MediaUtils2(1)

        @JvmField
        val LEVEL_2 = MediaUtils2(2)

        @JvmField
        val LEVEL_3 = MediaUtils2(3)

        @JvmField
        val LEVEL_4 = MediaUtils2(4)

        @JvmField
        val LEVEL_5 = MediaUtils2(5)

        @JvmField
        val LEVEL_8 = MediaUtils2(8)

        @JvmField
        val LEVEL_10 = MediaUtils2(10)

        /**
         * Navigates to the appropriate detail/player screen based on item type.
         *
         * @param context The android context
         * @param type The item type (Movie, TV, Season, Episode, Video, Directory, LiveChannel, Person, player)
         * @param guid The item's GUID
         * @param seasonGuid Passed on to the directory list when opening a Directory
         */
        fun openByType(
            context: Context,
            type: String?,
            guid: String?,
            seasonGuid: String?,
        ) {
            // Runs before the type check, so it happens on every call, including unknown types and
            // null guids.
            AuthDirListNames.loadCachedMountList()
            // A null guid makes each branch a no-op, and an unrecognised or null type falls to the
            // empty else.
            when (type) {
                "Movie", "Episode", "Video" -> if (guid != null) AppUtils.openMediaDetail(context, guid, type)
                "TV", "Season" -> if (guid != null) AppUtils.openMediaDetail(context, guid, type)
                "player" -> {
                    if (guid != null) {
                        // Opens the player with no entity, only the id.
                        startPlayer(context, guid, null)
                    }
                }

                "LiveChannel" -> {
                    if (guid != null) {
                        // The live-channel entity carries only the guid and type plus the true
                        // flag; startPlayer still receives the guid separately.
                        val mediaEntity =
                            MediaEntity(
                                guid,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                type,
                                true,
                            )
                        startPlayer(context, guid, mediaEntity)
                    }
                }

                "Directory" -> {
                    if (guid != null) {
                        // A null seasonGuid becomes an empty string before reaching the directory
                        // list.
                        DirectoryListActivity.openDirectory(context, seasonGuid ?: "", guid)
                    }
                }

                "Person" -> {
                    if (guid != null) {
                        val intent =
                            Intent(context, PersonDetailActivity::class.java).apply {
                                putExtra("guid", guid)
                            }
                        context.startActivity(intent)
                    }
                }

                else -> {}
            }
        }

        /**
         * Same as [openByType] with an empty directory title.
         */
        fun navigateTo(
            context: Context,
            type: String?,
            guid: String?,
        ) {
            // Passes an empty seasonGuid, which openByType forwards unchanged to the Directory
            // branch.
            openByType(context, type, guid, "")
        }

        fun startPlayer(
            context: Context,
            videoId: String?,
            model: MediaEntity?,
        ) {
            // Both null and "" stop here with a toast, so callers such as launchPlayerWithStreams
            // may pass an unchecked id.
            if (videoId.isNullOrEmpty()) {
                ToastUtil.showResource(R.string.video_not_exist)
                return
            }

            val bundle =
                Bundle().apply {
                    putString("guid", videoId)
                    putSerializable("media_data", model)
                }
            // The model may be null, as it is for the player branch of openByType.
            AppUtils.openPlayer(context, videoId, model)
        }

        /**
         * Request media detail information
         *
         * @param guid media ID
         * @param onFail error callback
         * @param onSuccess success callback with PlayInfo
         */
        fun requestMediaDetail(
            guid: String,
            onFail: (Throwable) -> Unit,
            onSuccess: (Any?) -> Unit,
        ) {
            // The request object is built and invoked inside the lambda, so the call only happens
            // when HttpRequest.launch runs it; its outcome goes to onFail or onSuccess.
            HttpRequest.launch(
                { PlayInfoCall(guid, "", "", "", "")() },
                onFail,
                onSuccess,
                false,
            )
        }

        /**
         * Creates the shared update manager once from [config]; later calls return the existing one.
         */
        fun getCacheConfig(config: CacheConfig?): AppUpdateManager? {
            // Build-once: after the first success the config is ignored. With no instance yet and
            // no config, the result is null.
            if (AppUpdateManager.instance == null) {
                if (config == null) {
                    return null
                }
                val manager = AppUpdateManager()
                manager.context = config.application
                manager.downloadUrl = config.title
                manager.apkName = config.subtitle
                manager.latestVersionCode = config.minValue
                manager.versionName = config.prefix
                // Falls back to the app's external cache directory
                manager.targetDirectory = config.cacheDir
                    ?: String.format("/storage/emulated/0/Android/data/%s/cache", config.application.packageName)
                manager.md5 = config.label
                // Only entries that are OnDownloadListener are kept; anything else in
                // config.entries is dropped.
                manager.listeners.addAll(config.entries.filterIsInstance<OnDownloadListener>())
                manager.showNotification = config.enabled
                // Force update is the inverse of the config's visible flag, so visible false gives
                // forceUpdate true.
                manager.forceUpdate = !config.visible
                manager.smallIcon = config.index
                manager.description = config.key
                // The host is held weakly so this long-lived manager does not keep it from being
                // collected.
                manager.cachedRef = WeakReference(config.activity)
                // Stored only after every field is set, so later calls get the finished manager.
                AppUpdateManager.instance = manager
            }
            // Non-null here, because either an instance already existed or one was just stored.
            return AppUpdateManager.instance!!
        }

        /** The gap between directory posters, from [PosterLayoutHelper.defaultLazy]. */
        fun getMaxThreads(): Int = (PosterLayoutHelper.defaultLazy.value as Number).toInt()

        /**
         * 获取指定类型的排序选项
         * @param type 模块类型
         */
        fun getSortOptionsByType(type: String): List<FilterTagModel> =
            when (type) {
                "Video", "Directory" -> {
                    // 添加时间、标题
                    listOf(
                        FilterTagModel(
                            key = "create_time",
                            text = getResString(R.string.sort_add_time),
                        ),
                        FilterTagModel(
                            key = "sort_title",
                            text = getResString(R.string.sort_title),
                        ),
                    )
                }

                "Episode" -> {
                    // 默认选项去掉评分
                    getDefaultSortOptions()
                        .toMutableList()
                        .apply { removeAt(1) }
                }

                "LiveChannel" -> {
                    // 频道菜单只需要按标题排序
                    listOf(
                        FilterTagModel(
                            key = "sort_title",
                            text = getResString(R.string.sort_title),
                        ),
                    )
                }

                else -> {
                    // Types not listed above, such as Movie or TV, get the full default list. The
                    // Episode branch above copies that list and removes index 1, leaving
                    // create_time, sort_title and release_date.
                    getDefaultSortOptions()
                }
            }

        /**
         * 获取默认的排序选项列表
         * @param isUpdateDate 是否是更新日期
         * {key="create_time"}, {key="vote_average"}, {key="sort_title"}, {key="release_date"}
         */
        fun getDefaultSortOptions(isUpdateDate: Boolean = false): List<FilterTagModel> {
            // A fresh list is built on each call, so callers such as the Episode branch can copy
            // and edit it without affecting others. isUpdateDate only changes the first label; its
            // key stays create_time.
            return listOf(
                FilterTagModel(
                    key = "create_time",
                    text =
                        getResString(
                            if (isUpdateDate) R.string.sort_update_time else R.string.sort_add_time,
                        ),
                ),
                FilterTagModel(
                    key = "vote_average",
                    text = getResString(R.string.sort_score),
                ),
                FilterTagModel(
                    key = "sort_title",
                    text = getResString(R.string.sort_title),
                ),
                FilterTagModel(
                    key = "release_date",
                    text = getResString(R.string.sort_date),
                ),
            )
        }

        /**
         * Thresholds are checked from high to low, so a level gets the highest band it reaches:
         * CONFIG (700) maps to DEBUG, and FINEST (300) or any custom level below 500 maps to
         * VERBOSE.
         */
        fun levelToPriority(level: Level): Int =
            when {
                // SEVERE is 1000
                level.intValue() >= 1000 -> {
                    Log.ERROR
                }

                // WARNING is 900
                level.intValue() >= 900 -> {
                    Log.WARN
                }

                // INFO is 800
                level.intValue() >= 800 -> {
                    Log.INFO
                }

                // FINE is 500
                level.intValue() >= 500 -> {
                    Log.DEBUG
                }

                // FINER is 400
                else -> {
                    Log.VERBOSE
                }
            }

        fun decodeDataUrl(url: String): ByteArrayInputStream {
            // Checks run in order, and each failure throws IllegalArgumentException. The prefix
            // must be data:image, a comma must exist, and the part before the first comma must end
            // with ;base64, as in data:image/png;base64,<payload>.
            if (!url.startsWith("data:image")) {
                throw IllegalArgumentException("Not a valid image data URL.")
            }

            // indexOf finds the first comma, so the metadata part cannot itself contain a comma.
            val commaPos = url.indexOf(',')
            if (commaPos == -1) {
                throw IllegalArgumentException("Missing comma in data URL.")
            }

            val metadata = url.substring(0, commaPos)
            if (!metadata.endsWith(";base64")) {
                throw IllegalArgumentException("Not a base64 image data URL.")
            }

            val base64Data = url.substring(commaPos + 1)
            // Everything after the first comma is decoded, and Android's Base64.decode throws
            // IllegalArgumentException on malformed input, so callers see one exception type for
            // every rejection.
            val imageData = Base64.decode(base64Data, Base64.DEFAULT)
            return ByteArrayInputStream(imageData)
        }

        fun launchPlayerWithStreams(
            context: Context,
            arguments: String?,
            videoStream: VideoStream?,
            audioStream: AudioStream?,
            subtitleStream: SubtitleStream?,
        ) {
            // Every stream is optional: missing streams leave their fields null, and closeSubtitle
            // defaults to false when there is no subtitle stream.
            val mediaEntity =
                MediaEntity().apply {
                    mediaGuid = videoStream?.mediaGUID
                    videoGuid = videoStream?.guid
                    resolution = videoStream?.resolutionType
                    encoder = videoStream?.codecName
                    audioGuid = audioStream?.guid
                    subtitleGuid = subtitleStream?.guid
                    closeSubtitle = subtitleStream?.close ?: false
                }
            // arguments is used as the video id, so a null or empty value ends in the not-exist
            // toast instead of opening the player.
            startPlayer(context, arguments, mediaEntity)
        }
    }

    override fun toString(): String =
        when (type) {
            1 -> "NOT CHECKED"

            else -> super.toString()
        }
}
