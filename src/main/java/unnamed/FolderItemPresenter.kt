package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter

/** A row of the old folder list: the entry's name; a click runs [onClick] with the entry. */
class FolderItemPresenter(private val onClick: (Any?) -> Any?) : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = TextView(parent.context)
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val file = item as? FileModel ?: return
        (viewHolder.view as TextView).text = file.name
        viewHolder.view.setOnClickListener { onClick(file) }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        viewHolder.view.setOnClickListener(null)
    }
}
