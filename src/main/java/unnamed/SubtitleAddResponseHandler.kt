/*
 * Handles a subtitle-add response for NasSubtitleViewModel, with index choosing the branch. Index
 * 0 hands the response to a coroutine in the view model scope. Any other index, on a non-null
 * payload, starts a second coroutine and downloads the returned subtitle stream; otherwise it
 * shows a failure toast.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.R
import com.lorviro.tv.modules.media.viewModel.NasSubtitleViewModel

class SubtitleAddResponseHandler(private val viewModel: NasSubtitleViewModel,
                                 private val index: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // A value that is not a BaseResponse throws ClassCastException here.
        val response = value as BaseResponse<*>
        when (index) {
            0 -> {
                CoroutineLauncher.launch(viewModel.viewModelScope, null, MultiStateCoroutine(response, viewModel, null, 25),
                    3
                )
            }
            else -> {
                if (response.data != null) {
                    CoroutineLauncher.launch(viewModel.viewModelScope, null, NasSubtitleFlowCollector(viewModel, null, 1),
                        3
                    )
                    val em = AppGlobals.subtitleManager()
                    // The data must be a SubtitleStream, and the registered lambda writes resolved
                    // names back onto the same object that downloadSubtitle receives.
                    val subtitleStream = response.data as SubtitleStream
                    subtitleStream.languageName(LanguageNameLambda(subtitleStream, 3))
                    em.downloadSubtitle(subtitleStream, ActionCallback(em, subtitleStream, 1))
                } else {
                    ToastUtil.show(
                        AppContext.get().getString(R.string.subtitle_add_failed),
                        false
                    )
                }
            }
        }
        return Unit
    }
}

/** Stores the resolved language name on the stream (kind names the caller's case only). */
private class LanguageNameLambda(private val stream: SubtitleStream, private val kind: Int) : (String) -> Unit {
    override fun invoke(name: String) {
        stream.languageName = name
    }
}
