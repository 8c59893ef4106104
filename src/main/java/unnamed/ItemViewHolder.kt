package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** View holder of the item lists whose listeners receive the holder with the clicked item. */
open class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
