/*
 * Shows items as single-layout list rows, each inflated from item_list_movies into a
 * MovieListViewHolder. Focus handling replaces the inherited version entirely and never calls
 * super. It scales the row, recolors the title and time text, tints the resolution icons and marks
 * the poster selected.
 */
package com.lorviro.tv.ui.main.adapter.movies

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.tv.R
import com.lorviro.tv.ui.main.adapter.movies.base.BaseMoviesAdapter
import unnamed.MovieListViewHolder
import unnamed.PosterSizeConfig
import unnamed.color
import unnamed.scaleView

class MoviesListAdapter : BaseMoviesAdapter(config = PosterSizeConfig.DEFAULT) {
    /**
     * The same 1.025 value drives the scaling below and is returned by getFocusScale, so both
     * agree.
     */
    private val listFocusScale = 1.025f

    override fun onItemFocusChanged(
        view: View?,
        hasFocus: Boolean,
        vh: RecyclerView.ViewHolder?
    ) {
        // Holders of any other type get no scaling or recoloring at all.
        val holder = vh as? MovieListViewHolder ?: return
        val binding = holder.binding

        view?.scaleView(if (hasFocus) listFocusScale else 1f)
        binding.tvTitle.setTextColor(color(if (hasFocus) R.color.text_title_fix else R.color.text_title))
        binding.tvTime.setTextColor(color(if (hasFocus) R.color.text_prose_fix else R.color.text_desc))
        val dotIconTint = color(if (hasFocus) R.color.text_title_fix else R.color.text_title)
        // Only ImageView children of llResolutions are tinted, and any other child view is
        // skipped. They get the same color as the title.
        val llResolutions = binding.llResolutions
        (0 until llResolutions.childCount).map { llResolutions.getChildAt(it) }.forEach { child ->
            (child as? ImageView)?.setColorFilter(dotIconTint)
        }
        binding.mediaPoster.isSelected = hasFocus
    }

    override fun getFocusScale(): Float = listFocusScale

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_movies, parent, false)
        // viewType is ignored, so every row uses the same layout and holder.
        val holder = MovieListViewHolder(this, view)
        holder.bindClickListeners()
        return holder
    }
}
