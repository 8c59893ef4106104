/*
 * Holds the binding for a subtitle language item and registers its view with an adapter host,
 * which it does not store.
 */
package unnamed

import android.view.View
import com.lorviro.tv.databinding.ItemSelectSubtitleLanguageBinding

class SubtitleLanguageViewHolder(adapterHost: AdapterHost, itemView: View) : BaseViewHolder(itemView) {

    @JvmField
    val binding: ItemSelectSubtitleLanguageBinding

    init {
        binding = ItemSelectSubtitleLanguageBinding.bind(itemView)
        adapterHost.bindItemView(itemView, this)
        adapterHost.registerItemView(itemView, this)
    }
}
