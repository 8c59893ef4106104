/*
 * Acts as a two-argument callback whose id picks the behaviour, with first and second holding what
 * that branch needs: event entities for a log buffer, a login view model with its argument or
 * flow, or a play quality and player view model. Each branch casts its captured values, does its
 * work and returns Unit; the error argument is never read.
 */
package unnamed

import com.lorviro.base.entity.play.PlayQualityModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.R
import com.lorviro.tv.modules.login.LoginViewModel
import com.lorviro.tv.modules.media.player.PlayerViewModel
import androidx.lifecycle.viewModelScope

/**
 * The constructor values must have the types the chosen id casts them to, or invoke throws
 * ClassCastException.
 */
class PlayerCallbackDispatcher(private val first: Any?, private val second: Any?, private val id: Int) : (Any?, Any?) -> Any? {

    override fun invoke(value: Any?, error: Any?): Any? {
        val done = Unit
        // Branches 0, which nothing constructs, stand in the kept-out
        // PlayerCallbackDispatcherUnused.kt.
        when (id) {
            1 -> {
                val logBuffer = first as LogBuffer
                val entities = second as ArrayList<EventEntity>
                entities.forEach {
                    logBuffer.add(it)
                }
                // The schedule call is skipped when the buffer is still empty after adding, for
                // example after an empty list.
                if (!logBuffer.isEmpty) {
                    UploadBatcher.schedule()
                }
                return done
            }
            2 -> {
                (first as LoginViewModel).recordLoginAttempt(second as String?)
                return done
            }
            3 -> {
                val loginViewModel = first as LoginViewModel
                val mutableStateFlow = second as MutableFlow<String?>
                ViewVisibility.token = ""
                CoroutineLauncher.launch(
                    loginViewModel.viewModelScope, null, SuspendTask(
                        mutableStateFlow, null, 6
                    ), 3
                )
                return done
            }
            else -> {
                // Reached for any id other than 1, 2 or 3. value must be a non-null BaseResponse;
                // first may be null, in which case both code checks are skipped and only the
                // general error path runs.
                val playQualityModel = first as PlayQualityModel?
                val playerViewModel = second as PlayerViewModel
                val baseResponse = value as BaseResponse<*>

                if (playQualityModel != null) {
                    // 处理转码失败
                    if (baseResponse.code == 68157450) {
                        ToastUtil.showShort("硬件转码不可用，切换分辨率失败", false)
                        return done
                    }
                }
                if (playQualityModel != null && playQualityModel.isFormat) {
                    if (baseResponse.code == 68157457) {
                        val context = AppContext.getContext()

                        ToastUtil.showShort(
                            context.getString(R.string.s_error_gpu_trans_switch,
                                baseResponse.msg ?: ""), false)
                        return done
                    }
                }
                // Reached when neither code check returned early; the response goes to
                // PlayErrorEmitter inside the player view model's scope.
                CoroutineLauncher.launch(
                    playerViewModel.viewModelScope, null, PlayErrorEmitter(
                        playerViewModel, baseResponse, 1
                    ), 3
                )
                return done
            }
        }
    }

}
