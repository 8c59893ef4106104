package unnamed

import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.R
import com.lorviro.tv.modules.media.player.PlayerViewModel

/** A subtitle switch on the server failed: license errors are handled, others get a toast when asked. */
class SubtitleFailCallback(
    private val viewModel: PlayerViewModel,
    private val index: Int,
    private val showToast: Boolean,
) : (Any?, Any?) -> Any? {
    override fun invoke(response: Any?, error: Any?): Any? {
        val resp = response as BaseResponse<*>?
        val handled = viewModel.handleLicenseError(resp?.code, resp?.msg)
        if (!handled && showToast) ToastUtil.showResource(R.string.failed_to_switch_subtitle)
        return Unit
    }
}
