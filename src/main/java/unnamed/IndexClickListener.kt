package unnamed

import android.view.View
import com.lorviro.tv.modules.detail.videoDecodeSelect.VideoDecodeSelectView

/**
 * Clicks of the decode selector: index 0 (audio) hands the current audio stream to the audio
 * decode listener, index 1 (subtitle) opens the subtitle list.
 */
class IndexClickListener(private val view: VideoDecodeSelectView, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> view.audioDecodeListener?.onAudioDecode(view.audioStream)
            else -> view.showSubtitleDialog()
        }
    }
}
