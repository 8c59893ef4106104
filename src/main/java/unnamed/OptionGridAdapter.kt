/*
 * The number column of the intro/outro time picker: one text cell per value, padding entries
 * shown empty.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.tv.databinding.ItemTitleTrailerPickerBinding
import com.lorviro.tv.modules.media.titletrailer.TitleTrailerPickerDialog

/**
 * Items may mix numbers, null padding entries and other values, and every item takes one cell.
 */
open class OptionGridAdapter(val items: List<Any?>, val dialog: TitleTrailerPickerDialog) :
    RecyclerView.Adapter<OptionGridAdapter.Holder>() {
    class Holder(val binding: ItemTitleTrailerPickerBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The count includes the null padding entries, which are bound as blank cells.
     */
    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemTitleTrailerPickerBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * A number is shown as at least two digits, e.g. 5 becomes "05" and 7.9 becomes "07" after
     * toInt. A null entry shows an empty cell, and anything else shows its toString.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val value = items[position]
        holder.binding.titleTrailerPickerItem.text = when (value) {
            is Number -> String.format("%02d", value.toInt())
            null -> ""
            else -> value.toString()
        }
    }
}
