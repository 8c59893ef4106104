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
     * s is ignored. Id 16 is handled by the final else branch, which saves sort settings.
     */
    constructor(s: String, lk: SortSettingsController, v: Any?) : this(lk, v, 16)

    /**
     * The casts in each branch must match the obj and v given for that id. A mismatch throws
     * ClassCastException here, not at construction.
     */
    override fun invoke(obj1: Any?) {
        when (id) {
            0 -> {
                obj as BitrateController
                val q = v as PlayQualityModel
                val response = obj1 as BaseResponse<*>
                val trimVideo = obj.trimVideo
                // The new quality applies only when its auto flag matches the current transcoding
                // mode. The handler tick and the reset-media report below run either way.
                if (trimVideo.videoDataController.isAutoTranscoding == q.isAuto) {
                    obj.onQualityChanged?.invoke(q)
                    obj.currentQuality = q
                    val bitrate = obj.bitrate()
                    val player = trimVideo.ijkVideoView.mediaPlayer as? IjkMediaPlayer
                    val maxBufferSize = player?.calculateMaxBufferSizeBy(bitrate)
                    // The buffer size changes only when the player can compute one and the bitrate
                    // is positive. Otherwise the previous videoBndSize is applied again.
                    if (maxBufferSize != null && obj.bitrate() > 0L) {
                        obj.videoBndSize = maxBufferSize
                    }
                    obj.bufferOptions.setMaxBufferSize(obj.videoBndSize)
                }
                obj.handler?.sendEmptyMessageDelayed(0, 1000L)
                val data = response.data as ResetMediaModel?
                if (data != null) {
                    obj.reportResetMedia?.invoke(data)
                }
            }

            1 -> {
                obj as SubtitleRepository
                val v6 =
                    v as SubtitleStream
                val file = obj1 as File?
                obj.listener?.onSubtitleReady(v6)
            }

            2 -> {
                val callback = obj as (Any?) -> Unit
                val list = v as List<*>
                // A null genre list gives the callback an empty list. For example, ids [1, 3]
                // against genres 1, 2 and 3 give the values of genres 1 and 3.
                val list3 = obj1 as List<MediaGenresModel>?
                callback.invoke(
                    (list3?.filter { list.contains(it.id) } ?: emptyList()).map {
                            tmdbGenresListProvider: MediaGenresModel -> tmdbGenresListProvider.value
                    })
            }

            3 -> {
                obj as LogUploader
                val vg =
                    v as LogBuffer
                val convertMsg = obj1 as String?
                // (The first commit also started a merged IO task here, CoroutineAction kind 8 over
                // the buffer and uploader; the tree has no such task: that branch stands whole in
                // ActionCallbackUnused.kt.)
                if (!vg.isEmpty) {
                    UploadBatcher.schedule()
                }
            }

            4 -> {
                obj as ArrayList<PlayListItemModel>
                val mainActivity =
                    v as MainActivity
                val model = obj1 as PlayListItemModel
                obj.remove(model)
                // Once the last entry is removed, the first adapter row is removed too.
                if (obj.isEmpty()) {
                    mainActivity.adapter?.removeItem(0)
                } else {
                    val item: Any? = mainActivity.adapter?.getItem(0)
                    // Row 0 is updated only while it holds play-list data and its view holder is
                    // bound. Otherwise its playList is left unchanged.
                    if (item is PlayListSection) {
                        val viewHolder = (mainActivity.binding as ActivityMainBinding).tbgListView.findViewHolderForAdapterPosition(0)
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
                val s1 = v as String?
                val response = obj1 as BaseResponse<*>
                CoroutineLauncher.launch(obj.viewModelScope, null, SuspendBlock(response, obj, s1, null, 14), 0)
            }

            6 -> {
                obj as PlayerActivity
                val v6 =
                    v as SubtitleStream
                val file = obj1 as File?
                if (file != null) {
                    KeyUtils.bindSubtitle(
                        (obj.binding as ActivityPlayerBinding).trimPlayerView.videoView,
                        file.absolutePath,
                        v6.guid.toString(),
                        v6.language.toString(),
                        LambdaDispatcher(19)
                    )
                }
            }

            7 -> {
                val v7 = obj as String
                val playerVM = v as PlayerViewModel
                val response3 = obj1 as BaseResponse<*>
                // Only a data value of exactly Boolean true counts as success. Null or any other
                // value does nothing.
                if (response3.data == true) {
                    val isFavoriteWatchModel = IsFavoriteWatchModel(v7, true)
                    org.greenrobot.eventbus.EventBus.getDefault().post(TaggedEvent(isFavoriteWatchModel, "movie_watched"))
                    StringUtils.updateWatchState(1, playerVM.mTrimVideo, playerVM.playInfo?.guid)
                }
            }

            8 -> {
                obj as MoviesView
                val trackItemEntity5 = obj1 as List<*>
                // The tag check drops results that arrive after the view has been given a
                // different item. At most two entries are shown, e.g. [A, B, C] becomes "A / B".
                if (obj.tag == v) {
                    obj.setSubTitle(trackItemEntity5.take(2).joinToString(" / "))
                }
            }

            9 -> {
                val callback = obj as (Any?) -> Unit
                val y =
                    v as Preferences
                val trackItemEntity3 = obj1 as UserSettingData
                // The callback gets the new data first. The comparison still reads the old
                // settingData, which is replaced only afterwards.
                callback.invoke(trackItemEntity3)
                // The refresh is posted only when resolution, score or watched differ.
                if (y.settingData.resolution != trackItemEntity3.resolution || y.settingData.score != trackItemEntity3.score || y.settingData.watched != trackItemEntity3.watched) {
                    y.handler.post(SettingsRunnable(y, 0))
                }
                y.settingData = trackItemEntity3
            }

            10 -> {
                obj as Preferences
                val function1 =
                    v as SeasonSuccessHandler
                val trackItemEntity3 = obj1 as UserSettingData?
                if (trackItemEntity3 != null) {
                    obj.settingData = trackItemEntity3
                    obj.handler.post(SettingsRunnable(obj, 1))
                }
                // The handler gets the success flag: false when no settings came back, in which
                // case settingData keeps its value.
                function1.invoke(trackItemEntity3 != null)
            }

            14 -> {
                obj as TrimPlayerView
                val v2 =
                    v as SubtitleStream
                val item = obj1 as File?
                if (item != null) {
                    KeyUtils.bindSubtitle(
                        obj.binding.trimVideo,
                        item.absolutePath,
                        v2.guid.toString(),
                        v2.language.toString(),
                        LambdaDispatcher(23)
                    )
                }
            }

            15 -> {
                obj as UserSettingResolver
                val callback2 =
                    v as (Any?) -> Unit
                val dataModel7 = obj1 as BaseResponse<*>
                val resp = dataModel7.data as UserSettingModel?
                if (resp != null) {
                    // The value is parsed before buildSettingData reads it. A missing payload
                    // falls back to DEFAULT_CARD.
                    resp.parseValue()
                    callback2.invoke(obj.buildSettingData(resp))
                } else {
                    callback2.invoke(UserSettingData.DEFAULT_CARD)
                }
            }

            else -> {
                val lk =
                    obj as SortSettingsController
                val j8 = lk.tertiary as SortSettings?
                if (j8 != null) {
                    val sortEntity = lk.secondary as SortEntity?
                    if (sortEntity != null) {
                        sortEntity.sortBy = j8.sortBy
                        sortEntity.sortType = j8.sortType
                        sortEntity.viewType = j8.viewType
                        AppContainer.sortDao().saveSort(sortEntity)
                    }
                }
            }
        }
        return Unit
    }
}
