/*
 * Shows one episode as a compact card 304dp wide, with a poster whose border signals focus. It
 * sets layout params, then inflates its binding into itself, and bind fills the poster, time,
 * title, progress and watched views. Unlike the middle card it has no key helper, so keys take the
 * normal path.
 */
package com.lorviro.tv.ui.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ItemEpisodeCardSmallBinding
import unnamed.AppUtils
import unnamed.BindOptions
import unnamed.ColorResolver

class EpisodeSmallCardView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
    ) : EpisodeCardViewCore(context, attrs) {
        val binding: ItemEpisodeCardSmallBinding

        init {
            layoutParams =
                ViewGroup.LayoutParams(
                    AppUtils.dpToPixels(304),
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )

            binding = ItemEpisodeCardSmallBinding.inflate(LayoutInflater.from(context), this)
        }

        // Focused gives a 4dp border in the text_title color. Unfocused gives a transparent 2dp
        // border, which keeps the same space reserved so the poster does not move when focus
        // arrives.
        fun setFocusedBorder(isFocused: Boolean) {
            binding.ivPoster.run {
                setBorderColor(
                    ColorResolver.resolveColor(
                        if (isFocused) {
                            R.color.text_title
                        } else {
                            android.R.color.transparent
                        },
                    ),
                )
                setBorderWidth(AppUtils.dpToPixels(if (isFocused) 4 else 2))
            }
        }

        override fun bind(
            episode: EpisodeItemModel,
            options: BindOptions,
        ) {
            binding.run {
                bindPoster(ivPoster, episode)
                bindTime(tvTime, episode)
                bindTitle(tvTitle, episode, true)
                bindProgress(pbEpisode, episode)
                // Always passes true here instead of reading options, and resolutions are never
                // bound on this card.
                bindWatched(tvWatch, episode, true)
            }
        }
    }
