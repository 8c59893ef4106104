package unnamed

import com.lorviro.base.entity.detail.AudioStream

/**
 * Listener of the decode selector and the movie list diff: tells whether two list items are the
 * same entry (and unchanged), and receives the audio stream chosen for decoding.
 */
interface DecodeListener {
    fun areItemsTheSame(oldItem: Any?, newItem: Any?): Boolean = oldItem == newItem

    fun areContentsTheSame(oldItem: Any?, newItem: Any?): Boolean = oldItem == newItem

    fun onAudioDecode(stream: AudioStream?) {}
}
