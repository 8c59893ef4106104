/*
 * Routes many asynchronous results through one Callback3 implementation. The integer kind picks a
 * branch in invoke, which casts owner and payload to the types that branch expects and then casts
 * the incoming result. The branches cover quality and buffer resizing, subtitle download, binding
 * and deletion, genre filtering, log flushing, playlist row refresh, watched events, card and sort
 * settings, frosted glass drawing and decoder switch reporting. No state is shared between
 * branches; each works only on the objects captured at construction. invoke always returns
 * ResultUnit.INSTANCE, so callers see a branch's outcome only through its side effects and the
 * callbacks it calls.
 * (Kinds 0, 1, 2, 3, 5, 6, 9 and 16, and the first commit's body of kind 15, stand in the kept-out
 * CallbackTaskUnused.kt: they need members that exist nowhere in the tree.)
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
    constructor(label: String, owner: SortSettingsController, payload: Any?) : this(owner, payload, 19)

    /**
     * If kind does not match the captured types, the first cast in the branch throws
     * ClassCastException; any kind outside 0 to 18 falls to the sort-settings branch.
     */
    override fun invoke(result: Any?): Any? {
        when (kind) {
            4 -> {
                val selection = owner as Callback3
                val allowed = payload as kotlin.collections.List<*>
                val genres = result as kotlin.collections.List<MediaGenresModel>?
                val filtered = (genres ?: kotlin.collections.emptyList<MediaGenresModel>())
                    .asSequence()
                    .filter { allowed.contains(it.id) }
                    .toMutableList()
                // Only each genre's value is forwarded, in a list presized to the filtered count.
                val rawList = ArrayList<Any?>(filtered.size)
                for (graph in filtered) {
                    rawList.add(graph.value)
                }
                selection.invoke(rawList)
            }
            7 -> {
                val viewModel = owner as NasSubtitleViewModel
                val sourceId = payload as String
                val response = result as BaseResponse<SubtitleStream>
                // Handling of the subtitle response continues in a coroutine in the view model's
                // scope, so it is cancelled when the view model is cleared.
                CoroutineLauncher.launch(
                    viewModel.viewModelScope,
                    null,
                    FetchFnIdCoroutine(response, viewModel, sourceId, null, 11),
                    3
                )
            }
            15 -> {
                val page = owner as SubtitleFragment
                val stream = payload as SubtitleStream
                // The answer of a subtitle delete: a deleted subtitle leaves the playback's list;
                // when it was the one shown, the player moves to another (the default or the first
                // internal one) or switches subtitles off.
                if (result == true) {
                    val state = PlaybackState.getInstance()
                    state.subtitles.remove(stream)
                    if (page.currentSubtitle?.guid == stream.guid) {
                        val next = state.findSubtitle(stream.guid)
                        if (next.guid.isNullOrEmpty()) {
                            page.closeSubtitle()
                        } else {
                            page.autoSwitched = true
                            page.selectedSubtitle = next
                            PlayerEventBus.command().post(SelectSubtitleEvent(next))
                            ToastUtil.showResource(R.string.subtitle_file_was_deleted_auto_switched)
                        }
                    }
                    page.refresh()
                } else {
                    ToastUtil.showResource(R.string.delete_subtitle_fail)
                }
            }
            8 -> {
                val activity = owner as PlayerActivity
                val stream = payload as SubtitleStream
                val subtitleFile = result as File?
                if (subtitleFile != null) {
                    val player = (activity.binding as ActivityPlayerBinding).trimPlayerView.videoView
                    KeyUtils.bindSubtitle(
                        player,
                        subtitleFile.getAbsolutePath(),
                        "${stream.guid}",
                        "${stream.language}",
                        DispatchFunction(27)
                    )
                }
            }
            10 -> {
                val container = owner as MoviesView
                val response = result as kotlin.collections.List<*>
                // The tag check drops a result that arrives after the view was given another tag;
                // at most the first two entries are shown, so [A, B, C] becomes "A / B".
                if (container.getTag() == payload) {
                    container.setSubTitle(response.asSequence().take(2).joinToString(" / "))
                }
            }
            11 -> {
                val callback = owner as Callback3
                val store = payload as CardSettingStore
                val setting = result as UserSettingData
                // The caller receives the new setting first, and the stored setting is replaced
                // only at the end so the check compares old against new; a refresh is posted only
                // when resolution, score or watched differs.
                callback.invoke(setting)
                if (store.setting.resolution != setting.resolution ||
                    store.setting.score != setting.score ||
                    store.setting.watched != setting.watched
                ) {
                    store.mainHandler.post(SettingsRunnable(store, 0))
                }
                store.setting = setting
            }
            12 -> {
                val store = owner as CardSettingStore
                val callback = payload as (Boolean) -> Any?
                val setting = result as UserSettingData?
                if (setting != null) {
                    store.setting = setting
                    store.mainHandler.post(SettingsRunnable(store, 1))
                }
                val success = setting != null
                callback.invoke(success)
            }
            13 -> {
                val value = owner as String
                val openAction = payload as Action
                result as BaseResponse<*>
                // The response body is not read; with no current user the store is left unchanged,
                // and openAction runs in either case.
                val userInfo = AppState2.userStore().currentUser()
                if (userInfo != null) {
                    // Only the third property is replaced, the rest is kept
                    val updated = userInfo.copy(userInfo.component1(), userInfo.component2(), value)
                    AppState2.userStore().updateUser(updated)
                }
                openAction.invoke()
            }
            14 -> {
                val painter = owner as SharedFrostedGlassLayout
                val canvas = payload as Canvas
                val rect = result as RectF
                // Draws the ring stroke for the given bounds onto the supplied canvas; nothing is
                // kept here between calls.
                painter.drawStrokeRing(canvas, rect)
            }
            17 -> {
                val trimPlayerView = owner as TrimPlayerView
                val stream = payload as SubtitleStream
                val subtitleFile = result as File?
                if (subtitleFile != null) {
                    // Same binding as the player-activity branch, but the video view comes from
                    // the player view's own binding and a different completion function is passed.
                    val videoView = trimPlayerView.binding.trimVideo
                    KeyUtils.bindSubtitle(
                        videoView,
                        subtitleFile.getAbsolutePath(),
                        "${stream.guid}",
                        "${stream.language}",
                        ValueMapper(4)
                    )
                }
            }
            18 -> {
                val mapper = owner as SettingsMapper
                val callback = payload as Callback3
                val response = result as BaseResponse<UserSettingModel>
                val data = response.data as UserSettingModel?
                if (data != null) {
                    // parseValue runs before mapping; an empty response yields
                    // UserSettingData.DEFAULT_CARD, so the callback is invoked in both cases.
                    data.parseValue()
                    callback.invoke(mapper.map(data))
                } else {
                    callback.invoke(UserSettingData.DEFAULT_CARD)
                }
            }
            else -> {
                val holder = owner as SortSettingsController
                result as BaseResponse<*>
                // The response body is not read; sort preferences are copied into the entity and
                // saved only when both the config and the entity exist.
                val preference = holder.tertiary as SortSettings?
                if (preference != null) {
                    val sortEntity = holder.secondary as SortEntity?
                    if (sortEntity != null) {
                        sortEntity.sortBy = preference.sortBy
                        sortEntity.sortType = preference.sortType
                        sortEntity.viewType = preference.viewType
                        AppContainer.sortDao().saveSort(sortEntity)
                    }
                }
            }
        }
        return Unit
    }
}
