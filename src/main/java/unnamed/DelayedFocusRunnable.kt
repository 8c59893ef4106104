package unnamed

import com.lorviro.tv.databinding.ItemSelectAudioStreamBinding

/**
 * Posted by the audio row bind: sets the description's selected flag (which runs its marquee) to
 * the row's focus state once the current message is done. [kind] 1 is the audio row.
 */
class DelayedFocusRunnable(
    private val kind: Int,
    private val binding: ItemSelectAudioStreamBinding,
    private val focused: Boolean
) : Runnable {
    override fun run() {
        binding.tvAudioDesc.isSelected = focused
    }
}
