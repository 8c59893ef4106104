package unnamed

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.tv.ui.detail.view.EpisodeSmallCardView

/**
 * Presenter of the episode strip: an episode card per item. A click goes to [tapCallback], a
 * card taking focus to [selectionListener]; [focusListener] handles keys leaving the strip.
 */
class EpisodeStripPresenter : Presenter() {
    var tapCallback: Function1<Any?, Unit>? = null
    var selectionListener: Function1<Any?, Unit>? = null
    var focusListener: Any? = null

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val card = EpisodeSmallCardView(parent.context)
        return ViewHolder(card)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val card = viewHolder.view as EpisodeSmallCardView
        val episode = item as? EpisodeItemModel ?: return
        val settings = BitmapUtils.settings().display
        card.bind(episode, BindOptions(settings.watched, settings.resolution))
        card.setOnClickListener { tapCallback?.invoke(episode) }
        card.setOnFocusChangeListener { _, hasFocus ->
            card.setFocusedBorder(hasFocus)
            if (hasFocus) selectionListener?.invoke(episode)
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        viewHolder.view.setOnClickListener(null)
    }
}
