/*
 * Shows movies as list rows of a single view type. Each row's click and focus listeners are
 * attached when its holder is created, and gaining or losing focus scales the row slightly and
 * swaps its title colour.
 */
package com.lorviro.tv.ui.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.tv.R
import unnamed.ColorResolver
import com.lorviro.tv.databinding.ItemListMoviesBinding
import unnamed.MovieViewHolder
import unnamed.setScale

class MoviesListAdapter : MoviesViewAdapter() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_movies, parent, false)
        return MovieListViewHolder(this, view).apply {
            bindClick(itemView, this)
            bindFocus(itemView, this)
        }
    }

    override fun onFocusChanged(
        v: View,
        hasFocus: Boolean,
        viewHolder: RecyclerView.ViewHolder?
    ) {
        // Holders of any other class get no focus reaction at all, not even the base adapter's.
        if (viewHolder !is MovieListViewHolder) {
            return
        }
        // A focused row grows only to 1.025x, and its title switches to text_title_fix; losing
        // focus restores 1.0x and text_title.
        v.setScale(
            targetScale = if (hasFocus) 1.025f else 1.0f
        )
        viewHolder.binding.tvTitle.setTextColor(
            if (hasFocus) {
                ColorResolver.getColor(R.color.text_title_fix)
            } else {
                ColorResolver.getColor(R.color.text_title)
            }
        )
    }
}

/**
 * A row of the list layout (item_list_movies: a 160x90 poster) over this adapter family's
 * MovieViewHolder, as MoviesVerticalAdapter's cards are MovieGridViewHolders.
 */
private class MovieListViewHolder(adapter: MoviesViewAdapter, itemView: View) : MovieViewHolder(adapter, itemView) {
    /**
     * The binding wraps the already inflated item_list_movies view, so this holder must only be
     * built over that layout.
     */
    val binding: ItemListMoviesBinding = ItemListMoviesBinding.bind(itemView)

    /**
     * 16 / 9 ≈ 1.78, the same ratio as a 160x90 poster.
     */
    override fun getAspectRatio(): Double = 16.0 / 9
}
