/*
 * Holds one audio-stream row of the track selection list: its description stays on a single line
 * and scrolls as a marquee, and the adapter handles clicks and focus.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import com.lorviro.tv.databinding.ItemSelectAudioStreamBinding

class AudioStreamViewHolder(adapter: TrackSelectionAdapter, view: View) : BaseViewHolder(view) {
    val binding = ItemSelectAudioStreamBinding.bind(view)

    init {
        binding.tvAudioDesc.apply {
            isSingleLine = true
            setHorizontallyScrolling(true)
            ellipsize = TextUtils.TruncateAt.MARQUEE
            // A repeat limit of -1 makes the marquee run without end.
            marqueeRepeatLimit = -1
        }
        adapter.setupItemClick(view, this)
        adapter.setupItemFocus(view, this)
    }
}
