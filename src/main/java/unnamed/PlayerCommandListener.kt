/*
 * A one-argument callback whose handling is chosen by kind. Kinds 0 and 1 unwrap a BaseResponse
 * and, when its data is present, launch DataLoadCoroutine on the view model's scope. Kind 2
 * launches EmitFlowCoroutine with a PlayQualityModel. Any other kind treats the argument as a
 * ResetMediaModel, seeks the player and resets the media. Every branch casts p1 without a check,
 * so an argument of the wrong type throws ClassCastException.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.list.MediaItemModel
import com.lorviro.base.entity.play.PlayQualityModel
import com.lorviro.base.entity.play.ResetMediaModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.modules.media.player.PlayerViewModel

class PlayerCommandListener(
    val viewModel: PlayerViewModel,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            // Null data launches nothing.
            0 -> {
                ((p1 as BaseResponse<*>).data as List<*>?)?.let { data ->
                    CoroutineLauncher.launch(
                        viewModel.viewModelScope,
                        null,
                        DataLoadCoroutine(viewModel, data, null, 28),
                        3
                    )
                }
            }
            1 -> {
                ((p1 as BaseResponse<*>).data as MediaItemModel?)?.let { data ->
                    data.list?.let { items ->
                        val episodes = items.map { it.transEpisode() }
                        CoroutineLauncher.launch(
                            viewModel.viewModelScope,
                            null,
                            DataLoadCoroutine(viewModel, episodes, null, 29),
                            3
                        )
                    }
                }
            }
            2 -> {
                CoroutineLauncher.launch(
                    viewModel.viewModelScope,
                    null,
                    EmitFlowCoroutine(viewModel, (p1 as PlayQualityModel), null, 1),
                    3
                )
            }
            else -> {
                val resetMedia = p1 as ResetMediaModel
                val currentTime = viewModel.mTrimVideo.seekController.currentPosition
                val hlsTime = resetMedia.hlsTime
                // When hlsTime and the position are positive integers, dividing and then
                // multiplying rounds down to a multiple of hlsTime: 25000 with 6000 gives 24000.
                // Otherwise the current position is kept.
                val seekPosition = if (hlsTime != null && hlsTime > 0 && currentTime > 0) {
                    ((currentTime / hlsTime) * hlsTime).toInt()
                } else {
                    currentTime
                }
                // The seek happens before onResetMedia receives the new media.
                viewModel.mTrimVideo.seekController.seekTo(seekPosition)
                viewModel.onResetMedia(resetMedia)
            }
        }
    }
}
