package unnamed

import com.lorviro.tv.modules.detail.videoDecodeSelect.VideoDecodeSelectView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull

/**
 * Fills the decode selector with the streams its model loads: the audio and subtitle lists of
 * the media in use, with the first subtitle selected.
 */
class DecodeLoadJob(private val videoDecodeView: VideoDecodeSelectView) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val model = videoDecodeView.playSource ?: return
        model.streamInfo.filterNotNull().collect { info ->
            videoDecodeView.audioStreams = info.audioStreams ?: emptyList()
            videoDecodeView.subtitleStreams = info.subtitleStreams ?: emptyList()
            info.subtitleStreams?.firstOrNull()?.let { videoDecodeView.setSelectedSubtitle(it) }
        }
    }
}
