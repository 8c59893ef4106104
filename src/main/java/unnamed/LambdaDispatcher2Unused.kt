/*
 * Branches moved out of LambdaDispatcher2: kinds 3, 4, 14, 15, 16, 17, 20, 21, 24 and 25, which
 * nothing of the app constructs (the build constructs 5, 7, 9 and 22), the first commit's fallback
 * (VideoBitrateController.onBufferingChanged) and the constructor that made kind 13 for
 * SubtitleAudioSettingsFragment (that file builds its own file-private LambdaDispatcher2(owner,
 * options) of the same signature, which a constructor would clash with; kind 13 itself builds in
 * the class). They need members and types that exist nowhere in the tree:
 * EpisodeListActivity.viewModel/controller.updateLayout, TaggedEventBus, EpisodeListFragment's
 * private isListMode/scrollHelper, SubtitleRepositories, PlaybackStates,
 * PlayerInfoView.updateTranscodeStats, a customTextColor on the subtitle dialog's label, a
 * ModeState with server/scope/refreshState, SignerInterceptor.signParameter,
 * SubtitleSearchCallback, SubtitleDownloadState, TrackPopupWindow.onTrackClicked,
 * PlayerControlHelper.show/hide, VideoBitrateController.onBufferingChanged. Kept out of the build
 * (see the README).
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.data.TRNConfigData
import com.welririx.libnetwork.network.interceptor.SignerInterceptor
import com.welririx.tools.ParcelableAnyMap
import com.lorviro.base.entity.config.ClassifyConfigModel
import com.lorviro.base.entity.config.ServerInfoModel
import com.lorviro.base.entity.config.UpdateAppInfo
import com.lorviro.base.entity.detail.PlayerSearchSubtitle
import com.lorviro.base.entity.detail.SearchSubtitleModel
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.entity.list.FilterTagListModel
import com.lorviro.base.entity.list.MediaAlbumModel
import com.lorviro.base.entity.login.FnConnectInfoModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.base.utils.JsonUtils
import com.lorviro.player.widget.controller.VideoBitrateController
import com.lorviro.player.widget.dialog.TrackPopupWindow
import com.lorviro.player.widget.entity.TrackBean
import com.lorviro.tv.R
import com.lorviro.tv.bean.FilterClassifyTagModel
import com.lorviro.tv.bean.PlayListViewTypeModel
import com.lorviro.tv.bean.UserSettingData
import com.lorviro.tv.databinding.DialogPlayerSubtitleListBinding
import com.lorviro.tv.databinding.FragmentSettingFnBinding
import com.lorviro.tv.modules.account.AccountManagerActivity
import com.lorviro.tv.modules.media.player.PlayerActivity
import com.lorviro.tv.modules.media.player.PlayerViewModel
import com.lorviro.tv.modules.search.SearchViewModel
import com.lorviro.tv.ui.detail.view.MediaDetailInfoView
import com.lorviro.tv.ui.detail.viewmodel.EpisodeListViewModel
import com.lorviro.tv.ui.detail.viewmodel.PersonViewModel
import com.lorviro.tv.ui.detail.viewmodel.TeleplayViewModel
import com.lorviro.tv.ui.movie_list.activity.EpisodeListActivity
import com.lorviro.tv.ui.movie_list.viewmodel.MoviesViewModel
import com.lorviro.tv.widgets.moviesList.MoviesListView
import com.lorviro.tv.widgets.play.PlayerInfoView
import com.lorviro.tv.widgets.play.TrimPlayerView
import com.lorviro.tv.widgets.play.dialog.PlayerSubtitleListDialog
import okhttp3.HttpUrl

// Runs one of several callbacks, chosen by [kind], against [target].
class LambdaDispatcher2(
    val kind: Int,
    val target: Any?
) : OneArgFunction {
    /**
     * The fragment is not kept. The language list becomes the target of kind 13.
     */
    constructor(fragment: SubtitleAudioSettingsFragment, languages: List<*>) : this(13, languages)

    /**
     * Each kind casts target and p1 to its own types, so a mismatched argument throws
     * ClassCastException. Most kinds return Unit. Kinds 6, 20 and 24 and the fallback return
     * whatever their expression or call returns.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            3 -> {
                val activity = target as EpisodeListActivity
                val isListMode = p1 as Boolean

                val viewModel = activity.viewModel as EpisodeListViewModel
                // True maps to "card" and false to "button". The controller then relayouts with
                // the same flag.
                SortSettingsController.applyViewType(viewModel.pageLoader, if (isListMode) "card" else "button")

                val controller = activity.controller
                controller.updateLayout(controller.currentData, isListMode, false, false)
                val sortConfigWrapper = controller.selectedIndex
                val viewTypeModel = PlayListViewTypeModel(isListMode, sortConfigWrapper)
                // Posted last, so listeners see the updated layout together with the current sort
                // selection.
                TaggedEventBus.instance().post(TaggedEvent(viewTypeModel, "refresh_view_type"))
                Unit
            }
            4 -> {
                val fragment = target as EpisodeListFragment
                // The mode is stored before updateViewType and applyViewType run, so both read the
                // new value. The posted model carries no sort selection.
                fragment.isListMode = p1 as Boolean
                fragment.updateViewType()

                SortSettingsController.applyViewType(fragment.scrollHelper, if (fragment.isListMode) "card" else "button")

                val listModel = PlayListViewTypeModel(fragment.isListMode, null)
                TaggedEventBus.instance().post(TaggedEvent(listModel, "refresh_view_type"))
                Unit
            }
            14 -> {
                val activity = target as PlayerActivity
                val stream = p1 as SubtitleStream?
                if (stream != null) {
                    val repo = SubtitleRepositories.current()
                    // The download starts first. The local list and the current selection are
                    // updated right away, without waiting for it.
                    repo.download(stream, ActionCallback(activity, stream, 6))
                    val subtitles = PlaybackStates.current().subtitles
                    var titleStream: SubtitleStream? = null
                    for (item in subtitles) {
                        if (item.isTitle) {
                            titleStream = item
                            break
                        }
                    }
                    // At most one title entry is added, and only when the list has none. It goes
                    // before this stream, so on the first added subtitle the header precedes it.
                    if (titleStream == null) {
                        val titleStream2 = SubtitleStream(isTitle = true)
                        PlaybackStates.current().subtitles.add(titleStream2)
                    }
                    PlaybackStates.current().subtitles.add(stream)
                    PlaybackStates.current().setCurrentSubtitle(stream)
                    // The event is posted after the list and the current selection change, so
                    // listeners see the new stream.
                    PlayerEventBus.instance().post(SubtitleUpdateEvent)
                    PlayerViewModel.switchSubtitle(6, stream, activity.viewModel as PlayerViewModel)
                }
                Unit
            }
            15 -> {
                val infoView = target as PlayerInfoView
                PlayerInfoView.updateTranscodeStats(infoView, p1 as BaseResponse<*>)
                Unit
            }
            16 -> {
                val dialog = target as PlayerSubtitleListDialog
                val isHovered = p1 as Boolean
                // Hovered uses text_title_fix and anything else uses text_prose. postInvalidate
                // forces a redraw of the new color.
                val color = if (isHovered) {
                    CoroutineLauncher.getColor(dialog.context, R.color.text_title_fix)
                } else {
                    CoroutineLauncher.getColor(dialog.context, R.color.text_prose)
                }
                val bindData = dialog.binding as DialogPlayerSubtitleListBinding
                val tvLang = bindData.tvSelectLanguage
                tvLang.customTextColor = color
                tvLang.postInvalidate()
                Unit
            }
            17 -> {
                val modeState = target as ModeState
                val state = p1 as NetworkType
                // Nothing happens for the default state or when the server is missing or not an Fn
                // login.
                if (state != NetworkTypeConstants.DEFAULT) {
                    val server = modeState.server
                    if (server != null && server.isFnLogin()) {
                        CoroutineLauncher.launch(modeState.scope, null, StateCollectorJob(modeState, null, 0), 3)
                        modeState.refreshState()
                    }
                }
                Unit
            }
            20 -> {
                SignerInterceptor.signParameter(target as HttpUrl, p1 as String)
            }
            21 -> {
                val callback = target as SubtitleSearchCallback
                val response = p1 as BaseResponse<*>
                val data = response.data as SearchSubtitleModel?
                val subtitles = data?.subtitles
                val result: List<PlayerSearchSubtitle> = if (subtitles != null) {
                    val mapped = ArrayList<PlayerSearchSubtitle>(CollectionSizes.sizeOrDefault(subtitles))
                    for (item in subtitles) {
                        val repo = SubtitleRepositories.current()
                        val trimId = item.trimId
                        // Items are updated in place and returned as the same objects. exitFile
                        // becomes true only when the item's trimId is already in the repository.
                        val status = if (ListUtils2.contains(repo.trimIds, trimId)) {
                            SubtitleDownloadState.DOWNLOADED
                        } else {
                            SubtitleDownloadState.NOT_DOWNLOAD
                        }
                        item.exitFile = status == SubtitleDownloadState.DOWNLOADED
                        mapped.add(item)
                    }
                    mapped
                } else {
                    // A null subtitle list yields the shared empty list, so the callback always
                    // gets a list.
                    EmptyLists.list
                }
                callback.invoke(result)
                Unit
            }
            24 -> {
                val popup = target as TrackPopupWindow
                val trackBean = p1 as TrackBean
                TrackPopupWindow.onTrackClicked(popup, trackBean)
            }
            25 -> {
                val playerView = target as TrimPlayerView
                if (p1 as Boolean) {
                    // True shows the helper and false hides it.
                    playerView.viewHelper.show()
                } else {
                    playerView.viewHelper.hide()
                }
                Unit
            }
            else -> VideoBitrateController.onBufferingChanged(target as VideoBitrateController, p1 as Boolean)
        }
    }
}

