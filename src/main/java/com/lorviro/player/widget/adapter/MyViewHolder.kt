package com.lorviro.player.widget.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorviro.player.R

/**
 * Holds one inflated track row and looks up its name TextView once, so each bind reuses it.
 */
internal class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val trackName: TextView

    init {
        trackName = itemView.findViewById<TextView>(R.id.tv_name)!!
    }
}
