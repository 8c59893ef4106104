package unnamed

import android.view.View
import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.tv.modules.detail.dialog.SelectAudioStreamDialog

/**
 * Row click of the audio picker (kind 1): the clicked stream is handed to the dialog's callback
 * and the dialog closes. A missing row keeps the dialog open.
 */
class AudioItemClickListener(private val kind: Int, private val dialog: SelectAudioStreamDialog) :
    ItemClickListener {
    override fun onItemClicked(view: View?, position: Int) {
        val stream = dialog.adapter.getItem(position) as AudioStream? ?: return
        dialog.onSelectedAudio.invoke(stream)
        dialog.dismiss()
    }
}
