package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Base of the app's list row holders. */
open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
