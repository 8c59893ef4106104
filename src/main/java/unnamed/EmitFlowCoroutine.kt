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
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The suspend block the view-model callbacks launch, picked by [kind]: 5 emits search results
 * ([first] the response, [second] the SearchViewModel), 11 a season's episodes ([first] the
 * TeleplayViewModel, [second] the list). The first commit's other kinds (quality, audio and
 * user-language emits on flows the rewritten view models no longer have) are left out; nothing
 * launches them.
 */
class EmitFlowCoroutine(
    private val first: Any?,
    private val second: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> emitPlayModel(first as PlayerViewModel, second as PlayPlayModel)
            5 -> emitSearchResults(first as BaseResponse<*>, second as SearchViewModel)
            11 -> emitEpisodes(first as TeleplayViewModel, second as List<Any?>)
        }
    }
}

/**
 * Emits [PlayPlayModel] to [PlayerViewModel.playFlow].
 */
internal suspend fun emitPlayModel(viewModel: PlayerViewModel, model: PlayPlayModel) {
    viewModel.playFlow.emit(model)
}

/**
 * Emits one stream info result to [PlayerViewModel.resultFlow].
 */
internal suspend fun emitStreamInfo(viewModel: PlayerViewModel, model: StreamInfoModel) {
    viewModel.resultFlow.emit(model)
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
    // Order matters: lanFlow receives the language before audioLanFlow receives the audio
    // language. Missing data gives "" here but null on the next line.
    viewModel.lanFlow.emit((response.data as UserInfoModel?)?.lan ?: "")
    viewModel.audioLanFlow.emit((response.data as UserInfoModel?)?.audioLan)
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
 * Logs in with [token] and collects the result flow; never returns.
 */
internal suspend fun loginAndCollect(activity: SplashActivity, token: String) {
    val loginFlow = (activity.viewModel as LoginViewModel).loginWithToken(token)
    // Suspends for as long as loginFlow is being collected. A non-null user opens MainActivity and
    // finishes the splash; null goes to handleNoUser.
    loginFlow.collect { model ->
        if (model != null) {
            activity.startActivity(android.content.Intent(activity, com.lorviro.tv.ui.main.MainActivity::class.java))
            activity.finish()
        } else {
            activity.handleNoUser()
        }
    }
}

/**
 * Runs the access-code check for [model].
 */
internal suspend fun checkAccessForModel(activity: SplashActivity, model: VideoServerModel) {
    activity.checkAccessCode(model, null, false)
}

/**
 * Emits [list] to [TeleplayViewModel.episodeState].
 */
internal suspend fun emitEpisodes(viewModel: TeleplayViewModel, list: List<Any?>) {
    viewModel.episodeState.emit(list)
}
