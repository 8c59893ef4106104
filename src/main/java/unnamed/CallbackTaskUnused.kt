/*
 * Branches moved out of CallbackTask: kinds 0, 1, 2, 3, 5, 6, 9 and 16, which nothing of the app
 * constructs (the build constructs 7, 8, 11, 15 and 18), and the first commit's body of kind 15 (a
 * subtitle delete's answer over a PlayerHost page; the built kind 15 does that work over
 * SubtitleFragment, the page SubtitleDeleteClickListener hands it). They need members and types
 * that exist nowhere in the tree: PlayRepository's handler, detailCallback, bufferController and
 * maxBufferSize with TrimVideo.getVideoDataController/getIjkVideoView and
 * IjkMediaPlayer.calculateMaxBufferSizeBy (0), AppStateStore (1, 2, 3), LogBuffer2 and
 * LogCoroutine (5), MainActivity.adapter and ViewHolderWrapper with the R8 RecyclerView call I
 * (6), VideoImportAnalyzer (9), PlayerHost (15), DecoderHolder (16). Kept out of the build (see
 * the README).
 */
/*
 * Routes many asynchronous results through one Callback3 implementation. The integer kind picks a
 * branch in invoke, which casts owner and payload to the types that branch expects and then casts
 * the incoming result. The branches cover quality and buffer resizing, subtitle download, binding
 * and deletion, genre filtering, log flushing, playlist row refresh, watched events, card and sort
 * settings, frosted glass drawing and decoder switch reporting. No state is shared between
 * branches; each works only on the objects captured at construction. invoke always returns
 * ResultUnit.INSTANCE, so callers see a branch's outcome only through its side effects and the
 * callbacks it calls.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.RectF
import androidx.lifecycle.viewModelScope
import com.welririx.libstyle.frosted.SharedFrostedGlassLayout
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
import com.lorviro.tv.databinding.FragmentSubtitleBinding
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
 * Shared callback whose behaviour is selected by [kind]; [owner] and [payload]
 * are the values captured by the call site.
 */
class CallbackTask(
    val owner: Any?,
    val payload: Any?,
    val kind: Int
) : Callback3 {

    /**
     * Fixes kind to 19, which no explicit branch matches, so this instance always takes the else
     * branch that saves sort settings; label is not stored.
     */
    constructor(label: String, owner: SortSettingsStore, payload: Any?) : this(owner, payload, 19)

    /**
     * If kind does not match the captured types, the first cast in the branch throws
     * ClassCastException; any kind outside 0 to 18 falls to the sort-settings branch.
     */
    override fun invoke(result: Any?): Any? {
        when (kind) {
            0 -> {
                val repository = owner as PlayRepository
                val quality = payload as PlayQualityModel
                val response = result as BaseResponse<ResetMediaModel>
                val vv = repository.trimVideo
                val controller = vv.getVideoDataController()
                // The quality callback and buffer resize run only when the controller's
                // auto-transcoding state already equals the requested quality's isAuto; otherwise
                // only the delayed message and detail callback below run.
                if (controller.isAutoTranscoding() == quality.isAuto) {
                    repository.qualityCallback?.invoke(quality)
                    repository.currentQuality = quality
                    val needBufferMs = repository.bufferDurationMs()
                    val mediaPlayer = vv.getIjkVideoView().mediaPlayer
                    val ijkPlayer = mediaPlayer as? IjkMediaPlayer
                    var newBufferSize: Int? = null
                    if (ijkPlayer != null) {
                        newBufferSize = ijkPlayer.calculateMaxBufferSizeBy(needBufferMs)
                    }
                    // A new size is kept only when the player is an IjkMediaPlayer and the needed
                    // duration is positive; for example, a duration of 0 discards the computed
                    // size and setMaxBufferSize receives the previous maxBufferSize unchanged.
                    if (newBufferSize != null && repository.bufferDurationMs() > 0L) {
                        repository.maxBufferSize = newBufferSize
                    }
                    repository.bufferController.setMaxBufferSize(repository.maxBufferSize)
                }
                // Message 0 is posted one second later whether or not the quality matched; a null
                // handler schedules nothing.
                repository.handler?.sendEmptyMessageDelayed(0, 1000L)
                val detail = response.data as ResetMediaModel?
                if (detail != null) {
                    repository.detailCallback?.invoke(detail)
                }
            }
            1 -> {
                val holder = owner as AppStateStore
                val subtitleStream = payload as SubtitleStream
                result as File?
                holder.listener?.onSubtitleChanged(subtitleStream)
            }
            2 -> {
                val callback = owner as BiCallback
                val bridge = payload as AppStateStore
                val response = result as BaseResponse<SubtitleStream>
                val data = response.data as SubtitleStream?
                if (data != null) {
                    bridge.updateSubtitle(data)
                    bridge.listener?.onSubtitleChanged(data)
                }
                callback.invoke(response.data, null)
            }
            3 -> {
                val holder = owner as AppStateStore
                val callback = payload as Callback3
                // The error is not inspected; whatever the failure, loading is cleared and the
                // callback receives null.
                result as Throwable?
                holder.loading = false
                callback.invoke(null)
            }
            5 -> {
                val holder = owner as LogHolder
                val sink = payload as LogBuffer2
                result as String?
                CoroutineLauncher.launch(
                    CoroutineScopes.create(DispatcherHolder.io),
                    null,
                    LogCoroutine(sink, holder, null, 7),
                    3
                )
                // This check runs right after the launch call returns; when the sink is not ready,
                // LogUtil.flush is called on the current thread.
                if (!sink.isReady()) {
                    LogUtil.flush()
                }
            }
            6 -> {
                val playlists = owner as ArrayList<PlayListItemModel>
                val activity = payload as MainActivity
                val item = result as PlayListItemModel
                // Removes the playlist from the shared list; when none remain, the adapter's row
                // at index 0 is removed.
                playlists.remove(item)
                if (playlists.isEmpty()) {
                    activity.adapter?.removeAt(0)
                } else {
                    val adapter = activity.adapter
                    // Otherwise only a first row of type MediaPlayListItem with a bound view
                    // holder is refreshed; without a holder, the row model keeps its old list.
                    val firstItem = if (adapter != null) adapter.getItem(0) else null
                    if (firstItem is MediaPlayListItem) {
                        val tbg = (activity.binding as ActivityMainBinding).tbgListView
                        val holder = tbg.I(0)
                        if (holder != null) {
                            firstItem.list = playlists
                            val row = (holder as ViewHolderWrapper).item
                            (row as? HomeItemPlayListView)?.setPlayList(playlists)
                        }
                    }
                }
            }
            9 -> {
                val sourceId = owner as String
                val tasks = payload as PlayerViewModel
                val response = result as BaseResponse<*>
                // Data is compared with true, so null or any non-Boolean data counts as not
                // watched and no event is posted.
                if (response.data == true) {
                    val event = IsFavoriteWatchModel(sourceId, true)
                    EventBus2.getDefault().post(EventMessage(event, "movie_watched"))
                    val trimVideo = tasks.mTrimVideo
                    VideoImportAnalyzer.resolve(1, trimVideo, tasks.playInfo?.guid)
                }
            }
            15 -> {
                val host = owner as PlayerHost
                val subtitleStream = payload as SubtitleStream
                // True means the deletion succeeded; false only shows a failure toast and leaves
                // the list and the selection as they were.
                if (result as Boolean) {
                    (host.binding as FragmentSubtitleBinding).lvSelect.updateSelection(subtitleStream)
                    // The deleted stream is found in the session list by guid rather than
                    // identity, and only the first match is removed.
                    val queue = AppState2.session().subtitles
                    var match: SubtitleStream? = null
                    val iterator = queue.iterator()
                    while (iterator.hasNext()) {
                        val value = iterator.next() as SubtitleStream
                        if (value.guid == subtitleStream.guid) {
                            match = value
                            break
                        }
                    }
                    if (match != null) {
                        AppState2.session().subtitles.remove(match)
                    }
                    // Selection moves to the first title entry only when the host list has no
                    // external subtitle; that title is also removed from the session list.
                    var external: Any? = null
                    val externalIterator = host.subtitleList.iterator()
                    while (externalIterator.hasNext()) {
                        val value = externalIterator.next() as SubtitleStream
                        if (value.isExternal) {
                            external = value
                            break
                        }
                    }
                    if (external == null) {
                        val titleIterator = host.subtitleList.iterator()
                        while (titleIterator.hasNext()) {
                            val value = titleIterator.next() as SubtitleStream
                            if (value.isTitle()) {
                                external = value
                                break
                            }
                        }
                        val title = external as SubtitleStream?
                        if (title != null) {
                            (host.binding as FragmentSubtitleBinding).lvSelect.updateSelection(title)
                            AppState2.session().subtitles.remove(title)
                        }
                    }
                    // Reselection runs only when the deleted stream was the selected one and its
                    // guid is non-null, so two null guids never count as a match.
                    if (subtitleStream.guid == (host.selectedSubtitle as SubtitleStream?)?.guid &&
                        subtitleStream.guid != null
                    ) {
                        host.selectedSubtitle = null
                        val playInfo = AppState2.session().playInfo
                        if (playInfo != null) {
                            val subtitleGuid = playInfo.subtitleGUID
                            // Preference order is the stream whose guid equals
                            // playInfo.subtitleGUID, then the first isDefault stream; a null or
                            // empty GUID goes straight to the default search, and a null playInfo
                            // leaves the selection null.
                            if (!subtitleGuid.isNullOrEmpty()) {
                                var selected: Any? = null
                                val selectedIterator = host.subtitleList.iterator()
                                while (selectedIterator.hasNext()) {
                                    val value = selectedIterator.next() as SubtitleStream
                                    if (value.guid == playInfo.subtitleGUID) {
                                        selected = value
                                        break
                                    }
                                }
                                val sameGuid = selected as SubtitleStream?
                                if (sameGuid != null) {
                                    host.selectedSubtitle = sameGuid
                                } else {
                                    var fallback: Any? = null
                                    val fallbackIterator = host.subtitleList.iterator()
                                    while (fallbackIterator.hasNext()) {
                                        val value = fallbackIterator.next() as SubtitleStream
                                        if (value.isDefault) {
                                            fallback = value
                                            break
                                        }
                                    }
                                    val defaultStream = fallback as SubtitleStream?
                                    if (defaultStream != null) {
                                        host.selectedSubtitle = defaultStream
                                    }
                                }
                            } else {
                                var fallback: Any? = null
                                val fallbackIterator = host.subtitleList.iterator()
                                while (fallbackIterator.hasNext()) {
                                    val value = fallbackIterator.next() as SubtitleStream
                                    if (value.isDefault) {
                                        fallback = value
                                        break
                                    }
                                }
                                val defaultStream = fallback as SubtitleStream?
                                if (defaultStream != null) {
                                    host.selectedSubtitle = defaultStream
                                }
                            }
                        }
                        // With no replacement the subtitle is reset; with one, an auto-switch
                        // toast is shown, isAutoSwitched is set and the new selection is
                        // broadcast.
                        if (host.selectedSubtitle == null) {
                            host.resetSubtitle()
                        } else {
                            PlayerSelectionPage.show(host.getString(R.string.subtitle_file_was_deleted_auto_switched))
                            host.isAutoSwitched = true
                            val selectedSubtitle = host.selectedSubtitle!! as SubtitleStream
                            PlayerEventBus.instance().select(selectedSubtitle)
                        }
                    }
                    // The list is refreshed after every successful deletion, whether or not the
                    // selection changed.
                    host.refreshSubtitleList()
                } else {
                    PlayerSelectionPage.show(host.getString(R.string.delete_subtitle_fail))
                }
            }
            16 -> {
                val callback = owner as DecoderHolder
                val trimPlayerView = payload as TrimPlayerView
                val swapToSelectedDecoder = result as Boolean
                // The requested decoder comes from the holder and the result says whether the swap
                // worked; the event is posted first, for both outcomes.
                val useHardware = callback.isHardware
                PlayerEventBus.getDefault().post(DecoderChangedEvent(useHardware, swapToSelectedDecoder))
                // Picks one of four messages; for example, hardware requested with a failed swap
                // gives switch_hard_decoding_fail.
                val switchError = if (swapToSelectedDecoder) {
                    val playRecord = ReportUtils.getSingleton()
                    val entity = playRecord.currentEntity
                    if (entity != null) {
                        // The play record stores 0 for hardware and 1 for software, written only
                        // on success and only when a current entity exists.
                        entity.decoder = if (useHardware) 0 else 1
                        playRecord.update(entity)
                    }
                    if (useHardware) {
                        R.string.switch_hard_decoding_success
                    } else {
                        R.string.switch_soft_decoding_success
                    }
                } else if (useHardware) {
                    R.string.switch_hard_decoding_fail
                } else {
                    R.string.switch_soft_decoding_fail
                }
                ToastUtil.showShort(trimPlayerView.context.getString(switchError), false)
            }
        }
        return ResultUnit.INSTANCE
    }
}

