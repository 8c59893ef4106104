/*
 * Binds media-list items into MovieViewHolder views and restyles them when focus moves. Binding
 * first picks a poster treatment by item kind, then fills the title, subtitle, score, resolutions,
 * watched icon and bottom shadow. The score and watched icon also depend on display options read
 * from Preferences on every bind. A focus change thickens and recolors the poster border and
 * scales the whole view. The class is abstract, so subclasses create the view holders this code
 * fills.
 */
package com.lorviro.tv.ui.main.adapter

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.tv.R
import unnamed.HorizontalEdgeMarginAdapter
import unnamed.ItemFocusListener
import unnamed.MovieViewHolder
import unnamed.Preferences
import unnamed.appRes
import unnamed.applyScaleTypeForAspect
import unnamed.color
import unnamed.describeItem
import unnamed.hide
import unnamed.lazyInit
import unnamed.loadImageFade
import unnamed.loadImageWhenSized
import unnamed.parseDecimalOrZero
import unnamed.scaleView
import unnamed.show

abstract class MoviesViewAdapter : HorizontalEdgeMarginAdapter(), LifecycleObserver, ItemFocusListener {

    companion object {
        /**
         * The border widths are truncated to whole pixels by toInt, while cornerRadius stays a
         * Float.
         */
        val selectedBorderWidth by lazyInit { appRes { getDimension(R.dimen.thickness_2) }.toInt() }
        val unselectedBorderWidth by lazyInit { appRes { getDimension(R.dimen.thickness_0) }.toInt() }
        val cornerRadius by lazyInit { appRes { getDimension(R.dimen.rounded_md) } }
    }

    override fun onItemFocusChanged(
        view: View?,
        hasFocus: Boolean,
        vh: RecyclerView.ViewHolder?
    ) {
        (vh as? MovieViewHolder)?.let {
            val borderWidth = if (hasFocus) selectedBorderWidth else unselectedBorderWidth
            val borderColor = color(if (hasFocus) R.color.border_border_4 else R.color.border_border_0)
            it.poster?.setBorder(borderWidth, borderColor)
        }
        // Scaling runs for any non-null view, even when the holder is not a MovieViewHolder and
        // gets no border change.
        view?.scaleView(if (hasFocus) 1.1f else 1f)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? MovieViewHolder)?.let {
            val item = getItem(position) as MediaItemList
            val ivPoster = it.poster
            if (ivPoster != null) {
                // Clearing the holder's pending Glide request first stops an earlier asynchronous
                // load on a recycled holder from overwriting the image set below.
                Glide.with(it.itemView.context).clear(ivPoster)
                // The load-more flag is checked before any type, so a load-more item never reaches
                // the type branches.
                when {
                    item.isLoadMore -> {
                        ivPoster.setImageResource(R.drawable.bg_home_load_more)
                        ivPoster.scaleType = ImageView.ScaleType.CENTER_CROP
                    }

                    item.type == "Directory" -> {
                        ivPoster.setImageResource(it.getFolderPlaceholder())
                        ivPoster.applyScaleTypeForAspect(item.posterWidth, item.posterHeight, it.getAspectRatio())
                    }

                    item.type == "Person" -> {
                        ivPoster.setImageResource(it.getPersonPlaceholder())
                        ivPoster.applyScaleTypeForAspect(item.posterWidth, item.posterHeight, it.getAspectRatio())
                    }

                    // Live channels skip applyScaleTypeForAspect and pass the IPTV placeholder in
                    // both image slots.
                    item.type == "LiveChannel" -> {
                        ivPoster.loadImageWhenSized(
                            item.posterImageUrl(),
                            it.getIptvPlaceholder(),
                            it.getIptvPlaceholder(),
                            2
                        )
                    }

                    else -> {
                        ivPoster.applyScaleTypeForAspect(item.posterWidth, item.posterHeight, it.getAspectRatio())
                        ivPoster.loadImageFade(
                            item.posterImageUrl(), it.getMoviePlaceholder(),
                            it.getMoviePlaceholder()
                        )
                    }
                }
            }

            // Load-more tiles stop here, so their text, score, icons and shadow are never touched.
            if (item.isLoadMore) return@let
            // Seasons and episodes show tvTitle instead of title. A null result becomes an empty
            // string, so a recycled view does not keep the previous item's text.
            it.title?.text = when {
                item.type == "Season" || item.type == "Episode" -> item.tvTitle
                else -> item.title
            }.orEmpty()
            it.subTitle?.let { view ->
                view.text = view.context.describeItem(item)
            }
            val score = it.score
            if (!Preferences.getInstance().displayOptions.score) {
                score?.hide()
            } else {
                score?.let {
                    // The score is hidden for null, empty or exactly "0". A value such as "0.0" is
                    // not equal to "0", so it is shown after parseDecimalOrZero.
                    if (item.voteAverage.isNullOrEmpty() || item.voteAverage == "0") {
                        it.hide()
                    } else {
                        it.show()
                        it.text = item.voteAverage?.parseDecimalOrZero()
                    }
                }
            }

            it.bindResolutions(item)

            // 观看标记
            val watchIcon = it.watchIcon
            // Live channels never show the watched icon, whatever the watched display option says.
            if (item.type == "LiveChannel" || !Preferences.getInstance().displayOptions.watched) {
                watchIcon?.hide()
            } else {
                watchIcon?.let {
                    if (item.watched == 1) it.show()
                    else it.hide()
                }
            }
            // The shadow ignores the watched display option. A watched item with the option off
            // still gets a shadow, but a live channel gets one only when it has resolutions.
            val watched = if (item.type == "LiveChannel") null else item.watched
            val hasBottomResolutions =
                watched == 1 || item.mediaStream?.resolutions?.isNotEmpty() == true
            val bottomShadow = it.bottomShadow
            if (hasBottomResolutions) bottomShadow?.show() else bottomShadow?.hide()
        }
    }
}
