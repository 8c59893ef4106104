package unnamed

import androidx.lifecycle.viewModelScope

import com.lorviro.base.entity.play.PlayInfoModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.ui.movie_list.viewmodel.DirectoryListViewModel

import kotlinx.coroutines.launch

/**
 * 播放信息回调
 */
class PlayInfoCallback(
    private val viewModel: DirectoryListViewModel,
    private val onResult: PlayInfoResultCallback
) : Function1<BaseResponse<PlayInfoModel>, Unit> {
    override fun invoke(response: BaseResponse<PlayInfoModel>) {
        val playInfoModel = response.data
        val taskId = playInfoModel?.mediaGUID
        var retryCount = 0
        viewModel.viewModelScope.launch {
            retryCount = viewModel.handlePlayInfo(response, retryCount, taskId, onResult)
        }
    }
}

/** Receives the play info of a media (its GUID first), or null when the server refused it. */
typealias PlayInfoResultCallback = (taskId: String?, playInfo: PlayInfoModel?) -> Unit
