/*
 * Supplies an open vertical-grid adapter with three view types: load-more, directory and default.
 * Directories get item_directory with a DirectoryViewHolder. Default items get item_movies, and
 * load-more items get item_movies_more, both with a MovieTextBinder. Focus handling and view-type
 * mapping are final, so subclasses can change only holder creation. The constructor flag is copied
 * into the inherited isBindHookEnabled, and the no-argument constructor passes false.
 */
package com.lorviro.tv.ui.main.adapter.movies

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.tv.R
import com.lorviro.tv.ui.main.adapter.movies.base.BaseMoviesAdapter
import unnamed.DirectoryViewHolder
import unnamed.MediaItemViewHolder
import unnamed.MovieTextBinder
import unnamed.VerticalPosterConfig
import unnamed.scaleView

open class MoviesVerticalAdapter(bindHookEnabled: Boolean) :
    BaseMoviesAdapter(config = VerticalPosterConfig.DEFAULT) {

    constructor() : this(false)

    init {
        // The init block runs after the base constructor, so the inherited property already exists
        // when it is set here.
        this.isBindHookEnabled = bindHookEnabled
    }

    companion object {
        const val defaultViewType = 0
        private const val directoryViewType = 1
        private const val loadMoreViewType = 2
    }

    /**
     * Directory holders toggle their selected state and scale themselves, then return. Every other
     * holder falls through to the inherited focus handling.
     */
    final override fun onItemFocusChanged(
        view: View?,
        hasFocus: Boolean,
        vh: RecyclerView.ViewHolder?
    ) {
        val holder = vh as? DirectoryViewHolder
        if (holder != null) {
            holder.binding.clMovies.isSelected = hasFocus
            view?.scaleView(if (hasFocus) focusScale else 1f)
            return
        }
        super.onItemFocusChanged(view, hasFocus, vh)
    }

    final override fun getItemViewType(position: Int): Int {
        val item = getItem(position) as MediaItemList
        // The load-more flag wins over type, so a load-more item of type "Directory" still gets
        // loadMoreViewType.
        return when {
            item.isLoadMore -> loadMoreViewType
            item.type == "Directory" -> directoryViewType
            else -> defaultViewType
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutRes = when (viewType) {
            directoryViewType -> R.layout.item_directory
            defaultViewType -> R.layout.item_movies
            else -> R.layout.item_movies_more
        }
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        // Load-more tiles also get a MovieTextBinder, with the same argument as default items.
        val holder: MediaItemViewHolder = if (viewType == directoryViewType) {
            DirectoryViewHolder(this, view)
        } else {
            MovieTextBinder(this, view, 1)
        }
        holder.bindClickListeners()
        return holder
    }
}
