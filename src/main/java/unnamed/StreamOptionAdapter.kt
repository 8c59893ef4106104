/*
 * Fills a dialog's list with one ItemVideoDecodeBinding row per entry in items, labelling audio
 * and subtitle streams by their language or title. setItems replaces the whole list. A click
 * passes that row's item to onSelected, if it is set, and then dismisses the dialog.
 */
package unnamed

import android.app.Dialog
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.tv.databinding.ItemVideoDecodeBinding
import com.lorviro.tv.widgets.TvTextView

/**
 * Option rows of the audio (mode 0) and subtitle (mode 1) choice dialogs: one text row per
 * stream; a click chooses the stream and closes the dialog.
 */
class StreamOptionAdapter(private val dialog: Dialog, private val mode: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<Any?>()

    var onSelected: ((Any?) -> Unit)? = null

    fun setItems(list: List<Any?>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemVideoDecodeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return object : RecyclerView.ViewHolder(binding.root) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The cast requires the inflated row's root view to be a TvTextView.
        val view = holder.itemView as TvTextView
        // Audio rows try languageName, then language, then title. Subtitle rows try languageName,
        // then title, then language. Any other item uses toString, and a null item gets empty
        // text.
        view.text = when (item) {
            is AudioStream -> item.languageName ?: item.language ?: item.title ?: ""
            is SubtitleStream -> item.languageName ?: item.title ?: item.language ?: ""
            else -> item?.toString() ?: ""
        }
        // The listener keeps the item bound at this position. setItems rebinds every row, so a
        // click reports the item currently shown.
        view.setOnClickListener {
            onSelected?.invoke(item)
            dialog.dismiss()
        }
    }
}
