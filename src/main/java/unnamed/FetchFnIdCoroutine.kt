/*
 * Follow-up work run in a coroutine:
 * - 13 (view model, code, message): a playback request was refused for want of a valid license;
 *   the player shows that error.
 * - 11 (response, NAS subtitle view model, file path): a subtitle file picked on the NAS was added;
 *   the player lists it and switches to it, or a failure toast is shown.
 * - 14 (splash activity, server, access code): an access code was entered; it is kept and the
 *   access check runs again.
 */
package unnamed

import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.R
import com.lorviro.tv.bean.PlayErrorModel
import com.lorviro.tv.modules.media.player.PlayerActivity
import com.lorviro.tv.modules.media.player.PlayerViewModel
import com.lorviro.tv.modules.media.viewModel.NasSubtitleViewModel
import com.lorviro.tv.modules.splash.SplashActivity
import kotlinx.coroutines.CoroutineScope

class FetchFnIdCoroutine(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
            13 -> {
                val viewModel = first as PlayerViewModel
                viewModel.errorFlow.emit(PlayErrorModel(second as Int?, third as String?))
            }
            11 -> {
                val response = first as BaseResponse<*>
                val stream = response.data as? SubtitleStream
                if (response.isSuccess() && stream != null) {
                    // Picked in the player: the stream joins the player's subtitle list (whose open
                    // page hears of it) and is switched to, as a cast subtitle is. Elsewhere (the
                    // detail page) it is handled as an added subtitle: downloaded, and the
                    // repository's listener is told.
                    stream.languageName { stream.languageName = it }
                    val player = AppUtils.getPrimaryScope().getTopActivity() as? PlayerActivity
                    if (player != null) MultiActionCallback(20, player).invoke(stream)
                    else SubtitleAddResponseHandler(second as NasSubtitleViewModel, 1).invoke(response)
                } else {
                    ToastUtil.showResource(R.string.failed_to_switch_subtitle)
                }
            }
            14 -> {
                val activity = first as SplashActivity
                val code = third as String?
                if (!code.isNullOrBlank()) KeyUtils.accessCode = code
                activity.checkAccessCode(second as com.lorviro.tv.bean.VideoServerModel, null, true)
            }
        }
        return Unit
    }
}
