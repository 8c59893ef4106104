/*
 * Dispatches one asynchronous result, passed in as obj1, to one of several handlers chosen by id,
 * each of which casts the captured obj and v to the types its branch expects. The branches apply a
 * quality switch and player buffer size, bind a subtitle file to a player view, map genre ids to
 * names, refresh the home playlist row, merge or replace user settings, and save sort settings.
 * Callers must pair each id with matching obj and v types, because every cast uses as and a
 * mismatch throws ClassCastException when invoked. Ids with no explicit branch, including 11 to 13
 * and the 16 set by the secondary constructor, run the else branch.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.config.UserSettingModel
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.entity.list.MediaGenresModel
import com.lorviro.base.entity.list.PlayListItemModel
import com.lorviro.base.entity.play.PlayQualityModel
import com.lorviro.base.entity.play.ResetMediaModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.R
import com.lorviro.tv.bean.IsFavoriteWatchModel
import com.lorviro.tv.bean.UserSettingData
import com.lorviro.tv.databinding.ActivityMainBinding
import com.lorviro.tv.databinding.ActivityPlayerBinding
import com.lorviro.tv.db.entity.SortEntity
import com.lorviro.tv.modules.media.player.PlayerActivity
import com.lorviro.tv.modules.media.player.PlayerViewModel
import com.lorviro.tv.modules.media.viewModel.NasSubtitleViewModel
import com.lorviro.tv.ui.main.MainActivity
import com.lorviro.tv.ui.main.view.HomeItemPlayListView
import com.lorviro.tv.widgets.MoviesView
import com.lorviro.tv.widgets.play.TrimPlayerView
import java.io.File
import tv.danmaku.ijk.media.player.IjkMediaPlayer

/**
 * Shared callback; [id] selects which action runs with the captured [obj] and [v].
 */
class ActionCallback(val obj: Any?, val v: Any?, val id: Int) : (Any?) -> Unit {

    /**
     * The string argument is ignored, and id 16 has no branch of its own, so this callback always
     * saves sort settings.
     */
    constructor(s: String, controller: SortSettingsController, v: Any?) : this(controller, v, 16)

    override fun invoke(obj1: Any?) {
        when (id) {
            0 -> {
                // For id 0, obj1 is the response to a quality switch request, and v is the quality
                // that was asked for.
                obj as BitrateController
                val q = v as PlayQualityModel
                val response = obj1 as BaseResponse<*>
                val trimVideo = obj.trimVideo
                // The quality and buffer settings are applied only when the video's
                // auto-transcoding state matches the requested model's isAuto.
                if (trimVideo.videoDataController.isAutoTranscoding == q.isAuto) {
                    obj.onQualityChanged?.invoke(q)
                    obj.currentQuality = q
                    val bitrate = obj.bitrate()
                    val player = trimVideo.ijkVideoView.mediaPlayer as? IjkMediaPlayer
                    // The buffer size is stored only when a player exists and the bitrate is
                    // positive; for a bitrate of 0 the earlier videoBndSize is applied again at
                    // the next step.
                    val maxBufferSize = player?.calculateMaxBufferSizeBy(bitrate)
                    if (maxBufferSize != null && obj.bitrate() > 0L) {
                        obj.videoBndSize = maxBufferSize
                    }
                    obj.bufferOptions.setMaxBufferSize(obj.videoBndSize)
                }
                // This message is queued a second later whether or not the quality was applied.
                obj.handler?.sendEmptyMessageDelayed(0, 1000L)
                val data = response.data as ResetMediaModel?
                if (data != null) {
                    obj.reportResetMedia?.invoke(data)
                }
            }

            1 -> {
                obj as SubtitleRepository
                val subtitle =
                    v as SubtitleStream
                val file = obj1 as File?
                obj.listener?.onSubtitleReady(subtitle)
            }

            // Keeps the genres whose id appears in v and passes on their values, in the genre
            // list's order. For example, with v = [3] and genres 3 "Drama" and 5 "Comedy", the
            // callback gets ["Drama"]. A null genre list still calls back with an empty list.
            2 -> {
                val callback = obj as (Any?) -> Unit
                val list = v as List<*>
                val genres = obj1 as List<MediaGenresModel>?
                callback.invoke(
                    (genres?.filter { list.contains(it.id) } ?: emptyList()).map {
                            genre: MediaGenresModel -> genre.value
                    })
            }

            3 -> {
                obj as LogUploader
                val logBuffer =
                    v as LogBuffer
                val convertMsg = obj1 as String?
                // (The first commit also started a merged IO task here, CoroutineAction kind 8 over
                // the buffer and uploader; the tree has no such task: that branch stands whole in
                // ActionCallbackUnused.kt.)
                if (!logBuffer.isEmpty) {
                    // An upload is scheduled only while the log buffer still holds entries.
                    UploadBatcher.schedule()
                }
            }

            4 -> {
                // Removes the model from the shared list in place. Row 0 of the main adapter is
                // treated as the playlist row: it is dropped when the list becomes empty, and
                // otherwise updated.
                obj as ArrayList<PlayListItemModel>
                val mainActivity =
                    v as MainActivity
                val model = obj1 as PlayListItemModel
                obj.remove(model)
                if (obj.isEmpty()) {
                    mainActivity.adapter?.removeItem(0)
                } else {
                    val item: Any? = mainActivity.adapter?.getItem(0)
                    if (item is PlayListSection) {
                        val viewHolder = (mainActivity.binding as ActivityMainBinding).tbgListView.findViewHolderForAdapterPosition(0)
                        // When row 0 has no bound view holder, neither the section nor the view is
                        // updated here.
                        if (viewHolder != null) {
                            item.playList = obj
                            val homeItemPlayListView = (viewHolder as MainListAdapter.RowHolder).garbleItem
                            if (homeItemPlayListView is HomeItemPlayListView) {
                                homeItemPlayListView.updateList(obj)
                            }
                        }
                    }
                }
            }

            5 -> {
                obj as NasSubtitleViewModel
                val path = v as String?
                val response = obj1 as BaseResponse<*>
                // Launching in viewModelScope ties the work for the response and path to the view
                // model's lifetime.
                CoroutineLauncher.launch(obj.viewModelScope, null, SuspendBlock(response, obj, path, null, 14), 0)
            }

            6 -> {
                obj as PlayerActivity
                val subtitle =
                    v as SubtitleStream
                val file = obj1 as File?
                if (file != null) {
                    KeyUtils.bindSubtitle(
                        (obj.binding as ActivityPlayerBinding).trimPlayerView.videoView,
                        file.absolutePath,
                        subtitle.guid.toString(),
                        subtitle.language.toString(),
                        LambdaDispatcher(19)
                    )
                }
            }

            7 -> {
                val guid = obj as String
                val playerVM = v as PlayerViewModel
                val response = obj1 as BaseResponse<*>
                // Only a data value equal to true counts, so null or false responses change
                // nothing. A true value posts the "movie_watched" event and then sets watch state
                // 1.
                if (response.data == true) {
                    val isFavoriteWatchModel = IsFavoriteWatchModel(guid, true)
                    org.greenrobot.eventbus.EventBus.getDefault().post(TaggedEvent(isFavoriteWatchModel, "movie_watched"))
                    StringUtils.updateWatchState(1, playerVM.mTrimVideo, playerVM.playInfo?.guid)
                }
            }

            8 -> {
                obj as MoviesView
                val values = obj1 as List<*>
                // A view whose tag no longer equals v ignores the result, so a late answer for an
                // earlier binding is dropped. At most two values are shown: ["A","B","C"] becomes
                // "A / B".
                if (obj.tag == v) {
                    obj.setSubTitle(values.take(2).joinToString(" / "))
                }
            }

            9 -> {
                val callback = obj as (Any?) -> Unit
                val preferences =
                    v as Preferences
                val newData = obj1 as UserSettingData
                // The callback runs first. The old settings are then compared with the new ones
                // before being replaced, so the refresh is posted only when resolution, score or
                // watched actually changed.
                callback.invoke(newData)
                if (preferences.settingData.resolution != newData.resolution || preferences.settingData.score != newData.score || preferences.settingData.watched != newData.watched) {
                    preferences.handler.post(SettingsRunnable(preferences, 0))
                }
                preferences.settingData = newData
            }

            10 -> {
                obj as Preferences
                val onResult =
                    v as SeasonSuccessHandler
                // A null result keeps the current settings and reports false; a non-null result
                // replaces them, posts refresh kind 1 and reports true.
                val newData = obj1 as UserSettingData?
                if (newData != null) {
                    obj.settingData = newData
                    obj.handler.post(SettingsRunnable(obj, 1))
                }
                onResult.invoke(newData != null)
            }

            14 -> {
                obj as TrimPlayerView
                val subtitle =
                    v as SubtitleStream
                val item = obj1 as File?
                if (item != null) {
                    KeyUtils.bindSubtitle(
                        obj.binding.trimVideo,
                        item.absolutePath,
                        subtitle.guid.toString(),
                        subtitle.language.toString(),
                        LambdaDispatcher(23)
                    )
                }
            }

            15 -> {
                obj as UserSettingResolver
                val callback =
                    v as (Any?) -> Unit
                val response = obj1 as BaseResponse<*>
                // parseValue runs before buildSettingData reads the model. Missing data falls back
                // to UserSettingData.DEFAULT_CARD, so the callback is always called.
                val resp = response.data as UserSettingModel?
                if (resp != null) {
                    resp.parseValue()
                    callback.invoke(obj.buildSettingData(resp))
                } else {
                    callback.invoke(UserSettingData.DEFAULT_CARD)
                }
            }

            else -> {
                val controller =
                    obj as SortSettingsController
                // Both the pending settings (tertiary) and the stored entity (secondary) must be
                // non-null. Their sort field, order and view type are then copied and persisted
                // through the sort DAO.
                val sortSettings = controller.tertiary as SortSettings?
                if (sortSettings != null) {
                    val sortEntity = controller.secondary as SortEntity?
                    if (sortEntity != null) {
                        sortEntity.sortBy = sortSettings.sortBy
                        sortEntity.sortType = sortSettings.sortType
                        sortEntity.viewType = sortSettings.viewType
                        AppContainer.sortDao().saveSort(sortEntity)
                    }
                }
            }
        }
        return Unit
    }
}
