package unnamed

import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.tv.modules.detail.videoDecodeSelect.VideoDecodeSelectView

/**
 * Player manager listener of an attached decode selector (kind 0): a subtitle chosen or added in
 * the subtitle dialogs becomes the selector's subtitle.
 */
class ViewAttachCallback(private val kind: Int, private val view: VideoDecodeSelectView) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        (value as? SubtitleStream)?.let { view.setSelectedSubtitle(it) }
    }
}
