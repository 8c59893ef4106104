/*
 * View holder for an actor row that binds its layout and wires the adapter's click and focus
 * listeners to the row once, at construction.
 */
package unnamed

import android.view.View
import com.lorviro.tv.databinding.ItemActorBinding

class ActorViewHolder(adapter: DetailAdapter, view: View) : BaseViewHolder(view) {
    @JvmField
    val binding: ItemActorBinding = ItemActorBinding.bind(view)

    init {
        adapter.attachClickListener(view, this)
        adapter.attachFocusListener(view, this)
    }
}
