package unnamed

import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.entity.detail.VideoStream

/** The streams currently selected on the movie detail page. */
data class StreamSelectRequest(
    val videoStream: VideoStream?,
    val audioStream: AudioStream?,
    val subtitleStream: SubtitleStream?,
)
