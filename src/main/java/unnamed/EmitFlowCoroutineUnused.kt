/*
 * The first commit's emitQualityModel and emitToReceiver of EmitFlowCoroutine.kt, kept out of the
 * build: nothing calls them, in the build or in the first commit, and they need names the tree
 * lacks: the secondary scope's configValue and isEnabled, PlayQualityModel.restricted, and
 * FlowEmitter. See the README.
 */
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
 * Emits [value] to [receiver].
 */
internal suspend fun emitToReceiver(receiver: FlowEmitter, value: Any?) {
    receiver.emit(value)
}
