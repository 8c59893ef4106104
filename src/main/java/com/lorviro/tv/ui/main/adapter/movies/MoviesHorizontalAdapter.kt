/*
 * Supplies a horizontal row adapter with two layouts. Directories get item_directory_horizontal
 * with a HorizontalPosterHolder, and every other item gets item_grid_movies with a
 * MovieTextBinder. getItemViewType and onCreateViewHolder must map the same constants, or a holder
 * ends up with the wrong layout. On focus, directory holders toggle their selected state and scale
 * themselves, and all other holders use the inherited focus handling.
 */
package com.lorviro.tv.ui.main.adapter.movies

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.tv.R
import com.lorviro.tv.ui.main.adapter.movies.base.BaseMoviesAdapter
import unnamed.HorizontalPosterConfig
import unnamed.HorizontalPosterHolder
import unnamed.MediaItemViewHolder
import unnamed.MovieTextBinder
import unnamed.scaleView

class MoviesHorizontalAdapter : BaseMoviesAdapter(config = HorizontalPosterConfig.DEFAULT) {

    companion object {
        /**
         * defaultViewType is public, while the directory type stays private to this adapter.
         */
        const val defaultViewType = 0
        private const val directoryViewType = 1
    }

    override fun onItemFocusChanged(
        view: View?,
        hasFocus: Boolean,
        vh: RecyclerView.ViewHolder?
    ) {
        val holder = vh as? HorizontalPosterHolder
        if (holder != null) {
            holder.binding.clMovies.isSelected = hasFocus
            view?.scaleView(if (hasFocus) focusScale else 1f)
            // Returning here skips the inherited focus handling for directory holders.
            return
        }
        super.onItemFocusChanged(view, hasFocus, vh)
    }

    override fun getItemViewType(position: Int): Int {
        // The cast assumes every item is a MediaItemList. Any other item throws a
        // ClassCastException.
        val item = getItem(position) as MediaItemList
        return when (item.type) {
            "Directory" -> directoryViewType
            else -> defaultViewType
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutRes = when (viewType) {
            directoryViewType -> R.layout.item_directory_horizontal
            else -> R.layout.item_grid_movies
        }
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        // Both branches are typed as MediaItemViewHolder, so bindClickListeners is called once
        // whichever holder is built.
        val holder: MediaItemViewHolder = when (viewType) {
            directoryViewType -> HorizontalPosterHolder(this, view)
            else -> MovieTextBinder(this, view, 0)
        }
        holder.bindClickListeners()
        return holder
    }
}
