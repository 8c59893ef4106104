/*
 * setItems copies rows into a private list. onCreateViewHolder picks the holder by type, where any
 * type but 1 gives a subtitle row, and wires click and menu-key routing once per holder.
 * onBindViewHolder then fills the row and its check mark.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ItemSelectAudioStreamBinding
import com.lorviro.tv.databinding.ItemSelectSubtitleStreamBinding

/**
 * List adapter of the stream pickers. Type 1 lists audio streams, type 3 subtitle streams; the
 * row whose guid equals [selectedGuid] carries the check mark. Clicks go to [itemClickListener]
 * (onItemClicked with the adapter position); a menu key on a row goes to [itemActionListener].
 */
class AdapterHost(private val selectedGuid: String?, private val type: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds a copy, so later changes to the caller's list do not reach the adapter until setItems
     * runs again.
     */
    private val items = ArrayList<Any?>()

    var itemClickListener: ItemClickListener? = null
    var itemActionListener: ItemClickListener? = null

    fun setItems(list: List<Any?>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Out-of-range positions give null instead of throwing.
     */
    fun getItem(position: Int): Any? = items.getOrNull(position)

    override fun getItemCount(): Int = items.size

    /** Routes clicks of a row view to the click listener. */
    fun bindItemView(itemView: View, holder: RecyclerView.ViewHolder) {
        // The position is read when the click happens, since a holder may be rebound. A click is
        // dropped while the position is NO_POSITION, as when the row is being removed or laid out.
        itemView.setOnClickListener { v ->
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) itemClickListener?.onItemClicked(v, position)
        }
    }

    /** Routes the menu key of a row view to the action listener. */
    fun registerItemView(itemView: View, holder: RecyclerView.ViewHolder) {
        // Only the release of the menu key is consumed, even when the position is invalid. Its
        // press and every other key return false, so focus movement keeps working.
        itemView.setOnKeyListener { v, keyCode, event ->
            if (keyCode == android.view.KeyEvent.KEYCODE_MENU && event.action == android.view.KeyEvent.ACTION_UP) {
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) itemActionListener?.onItemClicked(v, position)
                true
            } else {
                false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder: RecyclerView.ViewHolder = if (type == 1) {
            AudioHolder(ItemSelectAudioStreamBinding.inflate(inflater, parent, false))
        } else {
            SubtitleHolder(ItemSelectSubtitleStreamBinding.inflate(inflater, parent, false))
        }
        // Listeners are attached once per holder here, not on each bind.
        bindItemView(holder.itemView, holder)
        registerItemView(holder.itemView, holder)
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder type decides the cast, so items must match the adapter type; a subtitle
        // stream in a type-1 adapter throws ClassCastException.
        when (holder) {
            is AudioHolder -> {
                val stream = items[position] as AudioStream
                holder.binding.tvAudioName.text = stream.languageName ?: stream.language ?: stream.title ?: ""
                // Only non-null parts are joined, for example "aac · stereo"; when both are null
                // the line is empty.
                holder.binding.tvAudioDesc.text = listOfNotNull(stream.codecName, stream.channelLayout)
                    .joinToString(" · ")
                // INVISIBLE rather than GONE keeps the check mark's space in the row.
                holder.binding.ivCheck.visibility =
                    if (stream.guid == selectedGuid) View.VISIBLE else View.INVISIBLE
            }

            is SubtitleHolder -> {
                val stream = items[position] as SubtitleStream
                // The add flag is tested before the close flag, so a stream with both flags shows
                // the add text.
                holder.binding.tvSubtitleName.text = when {
                    stream.add -> holder.itemView.context.getString(R.string.add_subtitle)
                    stream.close -> holder.itemView.context.getString(R.string.close_subtitle)
                    else -> stream.languageName ?: stream.title ?: stream.language ?: ""
                }
                holder.binding.tvSubtitleDesc.text = stream.title ?: stream.format ?: ""
                // The add row is never checked; the close row is checked when its guid matches.
                val selected = !stream.add && (stream.guid == selectedGuid)
                holder.binding.ivCheck.visibility = if (selected) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    class AudioHolder(val binding: ItemSelectAudioStreamBinding) : RecyclerView.ViewHolder(binding.root)

    class SubtitleHolder(val binding: ItemSelectSubtitleStreamBinding) : RecyclerView.ViewHolder(binding.root)
}
