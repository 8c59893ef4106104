/*
 * Base class for episode card views. Subclasses inflate their own layout and implement bind,
 * calling these helpers to fill each view from an EpisodeItemModel. The helpers set the text,
 * visibility, poster image, watch progress and up to three resolution icons, and they hide views
 * whose data is missing. The card is focusable and clips neither its children nor its padding, so
 * content may draw outside its bounds.
 */
package com.lorviro.tv.ui.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.tv.R
import me.jessyan.autosize.utils.AutoSizeUtils
import unnamed.BindOptions
import unnamed.displayResolutions
import unnamed.getString
import unnamed.glide
import unnamed.gone
import unnamed.hide
import unnamed.rvResolutionDrawableIcon
import unnamed.scaleReq
import unnamed.visible

abstract class EpisodeCardViewCore(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    constructor(context: Context) : this(context, null)

    init {
        isFocusable = true
        clipChildren = false
        clipToPadding = false
    }

    abstract fun bind(item: EpisodeItemModel, options: BindOptions)

    fun bindTime(timeView: TextView, item: EpisodeItemModel) {
        timeView.text =
            item.time(context.getString(R.string.hour), context.getString(R.string.minute),
                context.getString(R.string.second))
    }

    fun bindTitle(titleView: TextView, item: EpisodeItemModel, isEp: Boolean) {
        if (isEp) {
            // An episodeNumber of -1 shows the unknown-episode text, and null shows 0. With no
            // title, ep is wrapped in which_episode. Otherwise, for example, 3 and "Pilot" give
            // "3.Pilot".
            val ep =
                if (item.episodeNumber == -1) getString(R.string.unknown_episode)
                else (item.episodeNumber ?: 0).toString()
            if (item.title.isNullOrEmpty()) {
                titleView.text = getString(R.string.which_episode, ep)
            } else {
                titleView.text = "$ep.${item.title ?: ""}"
            }
        } else {
            titleView.text = "${item.title}"
        }
    }

    fun bindWatched(watchedView: TextView, item: EpisodeItemModel, showHasWatched: Boolean) {
        // The view is shown only when the options ask for it and isWatched equals 1. Any other
        // value hides it.
        if (showHasWatched && item.isWatched == 1) watchedView.visible()
        else watchedView.gone()
    }

    fun bindOverview(view: TextView, item: EpisodeItemModel) {
        if (item.overview.isNullOrEmpty()) view.gone()
        else {
            view.visible()
            view.text = item.overview
        }
    }

    fun bindPoster(posterView: ImageView, item: EpisodeItemModel) {
        posterView.glide(item.postersImageUrl(), R.mipmap.big_video_placeholder, R.mipmap.big_video_placeholder)
        posterView.scaleReq(item.posterWidth, item.posterHeight, 1.7662337662337662)
    }

    fun bindProgress(view: ProgressBar, item: EpisodeItemModel) {
        // The bar shows only for a partly watched item: both values are non-null and non-zero, and
        // watchedTs is below duration. For example, 600 of 2400 gives progress 25. Finished or
        // unstarted items hide the bar.
        if (item.duration != null && item.watchedTs != null && item.duration != 0 && item.watchedTs != 0 && item.duration!! > item.watchedTs!!) {
            val scale = item.watchedTs!!.toDouble() / item.duration!!.toDouble()
            view.visible()
            view.progress = (scale * 100).toInt()
        } else view.gone()
    }

    fun bindResolutions(ll: LinearLayout, item: EpisodeItemModel, showResolution: Boolean) {
        if (showResolution) {
            val resolutions = item.mediaStream?.resolutions ?: emptyList()
            if (resolutions.isNotEmpty()) {
                // At most three resolutions are kept. Earlier icons are removed first, so a rebind
                // does not append to the views from an earlier bind.
                val res = displayResolutions(resolutions).take(3)
                ll.removeAllViews()
                ll.visible()
                res.forEach {
                    // Resolutions without a drawable icon are skipped. Each icon that remains gets
                    // a 12dp left margin, converted to pixels by AutoSizeUtils.
                    val icon: Int = it.rvResolutionDrawableIcon() ?: return@forEach
                    val ic = ImageView(ll.context)
                    ic.setImageResource(icon)
                    ic.layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        setMargins(
                            AutoSizeUtils.dp2px(ic.context, 12f), 0, 0, 0
                        )
                    }
                    ll.addView(ic)
                }
            } else ll.hide()
        } else ll.hide()
    }
}
