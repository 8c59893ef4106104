/*
 * Reuses MoviesVerticalAdapter, but builds each row by inflating R.layout.item_movies into a
 * MovieTextBinder. Its click listeners are bound once per holder, at creation, rather than on each
 * bind.
 */
package com.lorviro.tv.ui.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.tv.R
import com.lorviro.tv.ui.main.adapter.movies.MoviesVerticalAdapter
import unnamed.MovieTextBinder

class SeasonsListAdapter : MoviesVerticalAdapter(false) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_movies, parent, false)
        val holder = MovieTextBinder(this, view, 2)
        holder.bindClickListeners()
        return holder
    }
}
