package unnamed

import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.entity.play.PlayPlayModel
import com.lorviro.base.entity.play.PlayQualityModel
import com.lorviro.base.entity.play.StreamInfoModel
import com.lorviro.base.entity.user.UserInfoModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.bean.UserSettingData
import com.lorviro.tv.bean.VideoServerModel
import com.lorviro.tv.db.entity.SortEntity
import com.lorviro.tv.modules.login.LoginViewModel
import com.lorviro.tv.modules.media.player.PlayerViewModel
import com.lorviro.tv.modules.search.SearchViewModel
import com.lorviro.tv.modules.splash.SplashActivity
import com.lorviro.tv.ui.detail.viewmodel.TeleplayViewModel
import com.lorviro.tv.ui.setting.viewmodel.SettingViewModel

/**
 * Emits [PlayPlayModel] to [PlayerViewModel.playFlow].
 */
internal suspend fun emitPlayModel(viewModel: PlayerViewModel, model: PlayPlayModel) {
    viewModel.playFlow.emit(model)
}

/**
 * Emits [PlayQualityModel] to [PlayerViewModel.qualityFlow]; when the setting value is present
 * and the setting check fails, a copy with the restricted flag set is emitted instead.
 */
internal suspend fun emitQualityModel(viewModel: PlayerViewModel, model: PlayQualityModel) {
    val qualityFlow = viewModel.qualityFlow
    val lock = PlaybackState.lock
    val hasValue = AppContext.isNotEmptyText(AppUtils.getSecondaryScope().configValue)
    val enabled = AppUtils.getSecondaryScope().isEnabled()
        // The restricted copy is emitted only when configValue is non-empty and isEnabled() is
        // false; an empty configValue always passes the model through unchanged.
        if (hasValue && !enabled) {
            // Only the copy carries restricted = true; the caller's model is not modified.
            val copied = model.copy(
                restricted = true
            )
            qualityFlow.emit(copied)
        } else {
            qualityFlow.emit(model)
        }
}

/**
 * Emits one stream info result to [PlayerViewModel.resultFlow].
 */
internal suspend fun emitStreamInfo(viewModel: PlayerViewModel, model: StreamInfoModel) {
    viewModel.resultFlow.emit(model)
}

/**
 * Emits the selected [AudioStream] to [PlayerViewModel.streamFlow].
 */
internal suspend fun emitAudioStream(viewModel: PlayerViewModel, stream: AudioStream) {
    viewModel.streamFlow.emit(stream)
}

/**
 * Emits the selected [SubtitleStream] to [PlayerViewModel.progressFlow].
 */
internal suspend fun emitSubtitleStream(viewModel: PlayerViewModel, stream: SubtitleStream) {
    viewModel.progressFlow.emit(stream)
}

/**
 * Emit search results to the ViewModel's searchState flow.
 */
internal suspend fun emitSearchResults(response: BaseResponse<*>, viewModel: SearchViewModel) {
    (response.data as List<Any>?)?.let { data ->
        viewModel.searchState.emit(data)
    }
}

/**
 * Emits the user's language (empty when missing) and then the audio language.
 */
internal suspend fun emitUserInfo(viewModel: SettingViewModel, response: BaseResponse<*>) {
    // Order matters: updateFlow receives the language before resultFlow receives the audio
    // language. Missing data gives "" here but null on the next line.
    viewModel.updateFlow.emit((response.data as UserInfoModel?)?.lan ?: "")
    viewModel.resultFlow.emit((response.data as UserInfoModel?)?.audioLan)
}

/** Emits [UserSettingData] to [SettingViewModel.settingsFlow]. */
internal suspend fun emitUserSettings(viewModel: SettingViewModel, data: UserSettingData) {
    viewModel.settingsFlow.emit(data)
}

/**
 * Saves [entity] in a background scope and waits for the result.
 */
internal suspend fun saveSortEntity(repository: SortRepository, entity: SortEntity): Any? =
    CoroutineLauncher.launchAsync(CoroutineLauncher.createScope(kotlinx.coroutines.Dispatchers.IO)) {
        // awaitResult suspends the caller until saveSort completes, so its result is returned
        // rather than fire-and-forget.
        repository.saveSort(entity)
    }.awaitResult()

/**
 * Logs in with [token] and collects the result flow into a [DispatchCollector]; never returns.
 */
internal suspend fun loginAndCollect(activity: SplashActivity, token: String) {
    val loginFlow = (activity.viewModel as LoginViewModel).loginWithToken(token)
    val collector = DispatchCollector(5, activity)
    // Suspends for as long as loginFlow is being collected; each value goes to the collector built
    // above.
    loginFlow.collect(collector)
}

/**
 * Runs the access-code check for [model].
 */
internal suspend fun checkAccessForModel(activity: SplashActivity, model: VideoServerModel) {
    val defaultValue = SplashActivity.DEFAULT_VALUE
    activity.checkAccessCode(model, null, false)
}

/**
 * Emits [list] to [TeleplayViewModel.episodeState].
 */
internal suspend fun emitEpisodes(viewModel: TeleplayViewModel, list: List<Any?>) {
    viewModel.episodeState.emit(list)
}

/**
 * Emits [value] to [receiver].
 */
internal suspend fun emitToReceiver(receiver: FlowEmitter, value: Any?) {
    receiver.emit(value)
}
