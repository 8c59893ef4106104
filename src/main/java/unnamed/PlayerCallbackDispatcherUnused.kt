/*
 * Branches (0) moved out of PlayerCallbackDispatcher that nothing constructs, in the build or in
 * the first commit (the app builds 1 and 4). They need names that exist nowhere here (or that the
 * tree's classes lack or hide): playerView, pendingQuality, onQualityChanged, handler,
 * applyQuality, IViewHolderHost, CallbackResult. Kept out of the build (see the README); it keeps
 * the class's first-commit name.
 */
package unnamed

import com.lorviro.base.entity.play.PlayQualityModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.R
import com.lorviro.tv.modules.login.LoginViewModel
import com.lorviro.tv.modules.media.player.PlayerViewModel
import androidx.lifecycle.viewModelScope

class PlayerCallbackDispatcher(private val first: Any?, private val second: Any?, private val id: Int) : ResultCallback {

    override fun invoke(value: Any?, error: Any?): Any? {
        val done = CallbackResult.DONE
        when (id) {
            0 -> {
                val playQualityModel = first as PlayQualityModel
                val qa = second as IViewHolderHost
                val baseResponse = value as BaseResponse<*>

                var z = true
                // z is true only when the model was not handled locally and the controller's
                // auto-transcoding flag equals the model's isAuto.
                if (playQualityModel.isOneselfHandle || qa.playerView.videoDataController.isAutoTranscoding != playQualityModel.isAuto) {
                    z = false
                }
                qa.onQualityChanged?.invoke(z, baseResponse.code ?: -1, baseResponse.msg ?: "")
                // A pendingQuality, if set, takes precedence over the model from this response.
                qa.applyQuality(qa.pendingQuality ?: playQualityModel, false)
                qa.handler?.sendEmptyMessageDelayed(0, 1000)
                return done
            }
        }
        return null
    }
}
