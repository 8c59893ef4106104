package unnamed

import com.lorviro.tv.modules.detail.dialog.SelectAudioStreamDialog

/**
 * Mode 0 scrolls the audio list to [position] and then posts a focus task (mode 1);
 * any other mode focuses the item at [position], falling back to the list itself.
 */
class AudioListScrollTask(
    val dialog: SelectAudioStreamDialog,
    val position: Int,
    val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                dialog.binding.lvAudio.scrollToPosition(position)
                // The focus step is posted, so it runs after this scroll call returns.
                dialog.binding.lvAudio.post(AudioListScrollTask(dialog, position, 1))
            }
            else -> {
                // If there is no holder, or its view refuses focus, the list's requestFocus runs instead.
                val holder = dialog.binding.lvAudio.findViewHolderForAdapterPosition(position)
                if (holder != null) {
                    val itemView = holder.itemView
                    if (itemView != null && itemView.requestFocus()) {
                        return
                    }
                }
                dialog.binding.lvAudio.requestFocus()
            }
        }
    }
}
