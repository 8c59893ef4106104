/*
 * Handles long presses on list rows for two adapters, and the constructor used sets kind. For a
 * ResolutionAdapter row (kind 0), it opens a delete dialog for an external subtitle. That dialog
 * is created on the SubtitleFragment once and then reused. For kind 1, it passes the view, holder
 * and stored value to the BaseListAdapter's itemLongClickListener.
 */
package unnamed

import android.view.View
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.tv.databinding.DialogSubtitleDeleteBinding
import com.lorviro.tv.widgets.play.dialog.SubtitleDeleteDialog

class RowLongClickListener : View.OnLongClickListener {

    val kind: Int
    val adapter: Any
    val item: ItemViewHolder
    val position: Any?

    constructor(holder: BaseListAdapter, itemViewHolder: ItemViewHolder, item: Any?) {
        kind = 1
        adapter = holder
        position = item
        this.item = itemViewHolder
    }

    constructor(position: Any?, resolutionAdapter: ResolutionAdapter, itemViewHolder: ItemViewHolder) {
        kind = 0
        this.position = position
        adapter = resolutionAdapter
        this.item = itemViewHolder
    }

    override fun onLongClick(view: View): Boolean = when (kind) {
        // Kind 0 always consumes the long press, even when no dialog opens.
        0 -> {
            val position = this.position
            if (position != null) {
                val listener = (adapter as ResolutionAdapter).eventListener
                if (listener != null) {
                    val clickListener = listener as ItemClickListener2
                    // Only external subtitles can be deleted
                    if (position is SubtitleStream && position.isExternal()) {
                        val fragment = clickListener.host as SubtitleFragment
                        // The dialog is cached on the fragment, so later long presses reuse it and
                        // its controller is set only once.
                        if (fragment.deleteDialog == null) {
                            val newDialog = SubtitleDeleteDialog(fragment.requireContext())
                            fragment.deleteDialog = newDialog
                            newDialog.controller = fragment
                        }
                        val dialog = fragment.deleteDialog
                        // A dialog that is already showing is left as it is; otherwise it is shown
                        // and then filled with this subtitle and its title.
                        if (dialog == null || !dialog.isShowing) {
                            dialog?.show()
                            if (dialog != null) {
                                dialog.subtitle = position
                                (dialog.binding as DialogSubtitleDeleteBinding).tvSubTitle.text =
                                    position.title.toString()
                            }
                        }
                    }
                }
            }
            true
        }

        else -> {
            @Suppress("UNCHECKED_CAST")
            val list = adapter as BaseListAdapter
            val listener = list.itemLongClickListener
            // Without a listener, false is returned so the long press is not consumed; with one, a
            // null stored value makes the cast below throw.
            if (listener != null) {
                listener.onItemLongClick(view, item, position as Any)
                true
            } else false
        }
    }
}
