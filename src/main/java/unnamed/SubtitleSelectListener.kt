package unnamed

import android.view.View
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.tv.modules.detail.dialog.SelectSubtitleStreamDialog

/**
 * Row click or action of the subtitle picker: the stream is handed to the dialog's callback (an
 * add entry starts adding a subtitle there) and the dialog closes.
 */
class SubtitleSelectListener(private val dialog: SelectSubtitleStreamDialog) : ItemClickListener {
    override fun onItemClicked(view: View?, position: Int) {
        val stream = dialog.adapter.getItem(position) as SubtitleStream? ?: return
        dialog.onSelectedSubtitle.invoke(stream)
        dialog.dismiss()
    }
}
