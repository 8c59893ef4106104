/*
 * Handles a failed resolution switch reported as (isSourceError, errorCode, msg). It shows a
 * matching toast when one applies and always hands the error on to a license coroutine.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.player.widget.enums.VideoErrorType
import com.lorviro.tv.R
import com.lorviro.tv.modules.media.player.PlayerViewModel

class PlayerErrorHandler(val viewModel: PlayerViewModel) : TriFunction {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val isSourceError = p1 as Boolean
        val errorCode = p2 as Int
        val msg = p3 as String
        // Toasts appear only when the error is neither the no-valid-license code nor a source
        // error. Two specific codes get dedicated GPU messages, the second formatted with msg, and
        // every other code gets the generic failed-to-switch text.
        if (errorCode != VideoErrorType.TRIM_ERROR_NO_VALID_LICENSE.code && !isSourceError) {
            when (errorCode) {
                68157456 -> {
                    ToastUtil.showShortToast("GPU 无法解码此格式的视频，切换分辨率失败", false)
                }
                68157457 -> {
                    ToastUtil.showShortToast(
                        AppRuntime.appContext().getString(R.string.s_error_gpu_trans_switch, msg),
                        false
                    )
                }
                else -> {
                    ToastUtil.showToast(R.string.failed_to_switch_resolution)
                }
            }
        }
        // The license coroutine is launched on every call, whether or not a toast was shown, and
        // receives the code and the message.
        ContextHelper.launchJob(viewModel.viewModelScope, null, LicenseErrorCoroutine(errorCode, viewModel, msg, null), 3)
        return UnitResult.INSTANCE
    }
}
