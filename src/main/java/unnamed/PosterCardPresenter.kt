/*
 * Card views are inflated once per holder and given the focus scaling there, while every bind
 * fills the same view again from the item. Nothing from one bind is kept for the next except what
 * the views already show.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.bumptech.glide.Glide
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ItemMoviesBinding

/**
 * Presenter of the poster cards in the detail strips and movie grids: poster and title of a
 * media item. A focused card grows a little.
 */
class PosterCardPresenter(private val horizontal: Boolean) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ItemMoviesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.root.isFocusable = true
        // The listener stays on the view for its whole life, so a recycled card still scales: 1.1f
        // grows it by ten percent over 150 ms, and 1f shrinks it back.
        binding.root.setOnFocusChangeListener { v, hasFocus ->
            val s = if (hasFocus) 1.1f else 1f
            v.animate().scaleX(s).scaleY(s).setDuration(150L).start()
        }
        return ViewHolder(binding.root)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        // The binding is rebuilt from the holder's view on each bind instead of being stored in
        // the holder.
        val binding = ItemMoviesBinding.bind(viewHolder.view)
        // Any other item type returns here, before the title and poster are set, so the card keeps
        // whatever it showed before.
        val media = item as? MediaItemList ?: return
        binding.tvTitle.text = media.title ?: ""
        val url = media.posterImageUrl()
        // The same placeholder covers both the load in progress and a failed load.
        Glide.with(binding.mediaPoster).load(url)
            .placeholder(R.mipmap.big_video_placeholder)
            .error(R.mipmap.big_video_placeholder)
            .into(binding.mediaPoster)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
