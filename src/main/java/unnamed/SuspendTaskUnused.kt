/*
 * Modes moved out of SuspendTask that nothing constructs, in the build or in the first commit (the
 * app builds 0, 5, 6 and 9), with the tail the first commit ran after a mode without its own
 * branch (a SeasonViewModel's playlist setting): they need members and types that exist nowhere
 * here (SearchViewModel.searchState().keyword, EventHub/ChannelEventFlow, the app updater's
 * DownloadService internals HandledFlow/BlockFlow/DownloadBlock/DownloadErrorHandler,
 * EpisodeListFragment.settingsStore/useListView/reloadEpisodes, SubtitlePanel,
 * NsdManagerUtil.discoveryEvents/NsdDiscoveryEvent, SeasonViewModel.settingsStore/playlistSetting,
 * ResultCollector). Kept out of the build (see the README); it keeps the class's first-commit
 * name.
 */
package unnamed

import com.azhon.appupdate.service.DownloadService
import com.lorviro.tv.databinding.FragmentEpisodeListBinding
import com.lorviro.tv.modules.account.AccountManagerActivity
import com.lorviro.tv.modules.media.viewModel.NasSubtitleViewModel
import com.lorviro.tv.modules.search.SearchViewModel
import com.lorviro.tv.modules.server.scanDevice.ScanDeviceActivity
import com.lorviro.tv.ui.detail.viewmodel.SeasonViewModel
import com.lorviro.tv.ui.favorite.FavoriteActivity
import com.lorviro.tv.ui.favorite.viewmodel.FavoriteViewModel
import com.lorviro.tv.utils.nsd.NsdManagerUtil
import java.io.File
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOn

class SuspendTask(val captured: Any, val mode: Int) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // Each branch casts captured to its own type, so mode and captured object must be paired.
    when (mode) {
      1 -> {
        val model = captured as SearchViewModel
        model.searchState().keyword.emit("")
        return
      }
      2 -> {
        val hub = captured as EventHub
        ChannelEventFlow(hub.channel, EmptyCoroutineContext, -3, 1).collect(ResultCollector(0, hub))
        return
      }
      3 -> {
        val service = captured as DownloadService
        val manager = service.manager
        val httpManager = manager.httpManager!!
        val apkUrl = manager.apkUrl
        val apkName = manager.apkName
        // Cleared before starting so an earlier cancel does not stop this download.
        httpManager.cancelled = false
        val file = File(httpManager.downloadPath, apkName)
        // A leftover file with the same name is removed so the download starts from an empty file.
        if (file.exists()) {
          file.delete()
        }
        // The download runs on the background dispatcher; failures go through DownloadErrorHandler
        // before results reach the service.
        HandledFlow(BlockFlow(DownloadBlock(httpManager, apkUrl, apkName, null)), DownloadErrorHandler(3, null))
          .flowOn(CoroutineDispatchers.background)
          .collect(ResultCollector(2, service))
        return
      }
      4 -> {
        val fragment = captured as EpisodeListFragment
        val setting = fragment.settingsStore.read("playlist:setting", "")
        // Any value other than "button", including the empty default, selects the list view.
        fragment.useListView = setting.value != "button"
        (fragment.binding as FragmentEpisodeListBinding).viewTypeSwitcher.setViewType(fragment.useListView)
        fragment.reloadEpisodes()
        return
      }
      7 -> {
        val panel = captured as SubtitlePanel
        val subtitles = (panel.subtitleViewModel as NasSubtitleViewModel).subtitles
        subtitles.collect(ResultCollector(4, panel))
      }
      8 -> {
        val discoveryEvents = (captured as NsdManagerUtil).discoveryEvents
        discoveryEvents.emit(NsdDiscoveryEvent())
        return
      }
    }
    // Reached for any mode without its own branch, and after a non-returning branch finishes;
    // captured must then be a SeasonViewModel.
    val model = captured as SeasonViewModel
    val setting = model.settingsStore.read("playlist:setting", "")
    model.playlistSetting.emit(setting)
  }
}
