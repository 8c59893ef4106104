/*
 * Launches a new subtitle block in the view model's coroutine scope whenever a response arrives,
 * choosing the block's index from kind; the response and error are cast but not otherwise read.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.modules.media.viewModel.NasSubtitleViewModel

class SubtitleRefreshCallback(
    @JvmField val viewModel: NasSubtitleViewModel,
    @JvmField val kind: Int
) : BiCallback {

    override fun invoke(response: Any?, error: Any?): Any? {
        // The response must be a non-null BaseResponse; anything else throws here, before any
        // coroutine starts.
        val result = response as BaseResponse<*>
        val failure = error as Throwable?

        when (kind) {
            // Kind 0 starts the block with index 0, and every other kind uses index 2.
            0 -> CoroutineLaunchers.launch(viewModel.viewModelScope, null, SubtitleCoroutineBlock(viewModel, null, 0), 3)
            else -> CoroutineLaunchers.launch(viewModel.viewModelScope, null, SubtitleCoroutineBlock(viewModel, null, 2), 3)
        }

        return UnitValue.INSTANCE
    }
}

private typealias BiCallback = BinaryFunction

private typealias CoroutineLaunchers = CoroutineLauncher

/** The view model's refresh block: any index but 1 signals a subtitle-list refresh. */
private typealias SubtitleCoroutineBlock = NasSubtitleFlowCollector
