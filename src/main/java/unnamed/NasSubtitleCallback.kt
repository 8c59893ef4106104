/*
 * Callback taking a response and an optional error that, whatever kind it was built with, launches
 * a coroutine in the view model's scope that posts true and then false to subtitleLoadingValue.
 */
package unnamed

import androidx.lifecycle.viewModelScope

import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.modules.media.viewModel.NasSubtitleViewModel

import kotlinx.coroutines.launch

class NasSubtitleCallback(
    val viewModel: NasSubtitleViewModel,
    val kind: Int,
) : Function2<BaseResponse<*>, Throwable?, Unit> {
    override fun invoke(response: BaseResponse<*>, throwable: Throwable?) {
        // Both branches do the same work, so kind never changes the outcome.
        when (kind) {
            0 -> {
                viewModel.viewModelScope.launch {
                    viewModel.subtitleLoadingValue.postValue(true)
                    viewModel.subtitleLoadingValue.postValue(false)
                }
            }
            else -> {
                viewModel.viewModelScope.launch {
                    viewModel.subtitleLoadingValue.postValue(true)
                    viewModel.subtitleLoadingValue.postValue(false)
                }
            }
        }
    }
}
