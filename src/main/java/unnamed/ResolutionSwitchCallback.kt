/*
 * Reacts to a resolution-switch result: on failure it toasts a message chosen by the error code,
 * then always launches a page-load task with that code in the view model's scope.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.tv.R
import com.lorviro.tv.modules.media.player.PlayerViewModel
import kotlin.Triple

class ResolutionSwitchCallback(
    val viewModel: PlayerViewModel
) : TriFunction {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        p1 as Boolean
        // The casts throw when the second argument is not an Int or the third is not a String.
        val (p1,p2,p3) = Triple(p1,p2 as Int,p3 as String)

        if (!p1) {
            when (p2) {
                68157456 -> {
                    ToastUtil.showToastInfo("GPU 无法解码此格式的视频，切换分辨率失败", false)
                }
                68157457 -> {
                    // The third argument is passed as the format argument of this string resource.
                    ToastUtil.showToastInfo(AppContextProvider.getContext().getString(R.string.s_error_gpu_trans_switch, p3), false)
                }
                else -> {
                    ToastUtil.showToastRes(R.string.failed_to_switch_resolution)
                }
            }
        }
        CoroutineLauncher.launch(
            viewModel.viewModelScope, null,
            PageLoadTask(
                p2,
                null,
                viewModel
            ),
            3
        )
        return Unit
    }
}
