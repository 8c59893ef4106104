package unnamed

import com.azhon.appupdate.service.DownloadService
import com.lorviro.tv.databinding.FragmentEpisodeListBinding
import com.lorviro.tv.modules.account.AccountManagerActivity
import com.lorviro.tv.modules.media.viewModel.NasSubtitleViewModel
import com.lorviro.tv.modules.search.SearchViewModel
import com.lorviro.tv.modules.server.scanDevice.ScanDeviceActivity
import com.lorviro.tv.ui.detail.viewmodel.SeasonViewModel
import com.lorviro.tv.ui.favorite.FavoriteActivity
import com.lorviro.tv.utils.nsd.NsdManagerUtil
import java.io.File
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOn

// Each mode is a separate coroutine body; the captured object depends on the mode.
// Modes 1-4, 7 and 8 and the SeasonViewModel tail, which nothing builds, stand in the kept-out
// SuspendTaskUnused.kt.
class SuspendTask(val captured: Any, val mode: Int) : suspend (CoroutineScope) -> Unit {

    constructor(captured: Any, completion: kotlin.coroutines.Continuation<*>?, mode: Int) : this(captured, mode)


  override suspend fun invoke(scope: CoroutineScope) {
    // Each branch casts captured to its own type, so mode and captured object must be paired.
    when (mode) {
      0 -> {
        val activity = captured as AccountManagerActivity
        // Each FN Connect state the account page fetches redraws its open/renew button.
        CommonExt.getFnLogin().connectInfoFlow.collect { info ->
          if (info != null && CommonExt.getFnLogin().isPlatformEnabled()) activity.updateConnectInfo(info)
        }
      }
      5 -> {
        val activity = captured as FavoriteActivity
        val favorites = activity.viewModel.favorites
        favorites.collect { counts ->
          activity.countModel = counts
          activity.fragmentsByType.values.forEach { it.showCount() }
        }
      }
      6 -> {
        @Suppress("UNCHECKED_CAST")
        val flow = captured as MutableSharedFlow<Any?>
        flow.emit(null)
        return
      }
      9 -> {
        val activity = captured as ScanDeviceActivity
        val util = activity.nsdManagerUtil ?: return
        util.discoveredServices.collect(ScanResultCollector(activity))
      }
    }
  }
}
