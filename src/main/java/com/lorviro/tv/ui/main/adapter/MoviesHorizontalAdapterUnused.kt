/*
 * The first commit's versions of members of MoviesHorizontalAdapter that the build does not hold
 * as they were (onBindViewHolder), kept out of the build (see the README): the built
 * MoviesHorizontalAdapter has its own onBindViewHolder; they need names that exist nowhere here,
 * or that the tree's classes lack or hide: pg, d, c, e, f, h, g, b. It keeps the class's first-
 * commit name.
 */
package com.lorviro.tv.ui.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.tv.R
import com.lorviro.tv.widgets.NiceImageView
import unnamed.ImageLoadUtils
import unnamed.ListSpacing
import unnamed.MovieGridViewHolder
import unnamed.MoviesDirectoryViewHolder
import unnamed.hide
import unnamed.pg
import unnamed.setScale
import unnamed.show

class MoviesHorizontalAdapter : MoviesViewAdapter() {
    /**
     * Binds the shared content through super, then, for directory items only, lays out up to four
     * poster views inside clImages according to how many poster URLs the item has. Every step,
     * from resetting the views to the final call on the pg instance, runs on each bind because a
     * recycled holder still carries the previous item's state.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Other holder types keep only what super bound. Items that pass this check must be
        // MediaItemList entries, or the cast two lines down throws ClassCastException.
        if (holder !is MoviesDirectoryViewHolder) return
        // The loop below writes images[0] to images[3], so this list must hold at least as many
        // views as the item has URLs, up to four.
        val images = holder.clickHandler
        val urls = (getItem(position) as MediaItemList).directoryPosterUrl()
        val binding = holder.binding

        // 是否显示目录标签
        binding.ivDirectoryTag.apply {
            if (urls.isNullOrEmpty()) {
                hide()
            } else {
                show()
            }
        }

        // This is the raw count and is not capped here: seven URLs give 7, which coerceIn limits
        // later, and a null list gives 0.
        val imageCount = urls?.size ?: 0
        val placeholder = R.drawable.placeholder_folder_large

        // 重置所有 ImageView
        images.forEach {
            // Cancels any load still pending for a recycled view, so an earlier item's poster
            // cannot arrive after the new one is set.
            Glide.with(holder.itemView.context).clear(it)
            // Every poster starts hidden and each branch below shows only the posters it lays out,
            // so in the three-image layout poster4 stays GONE.
            it.visibility = View.GONE
            // Undoes FIT_CENTER, which only the single-image branch sets, in case this holder last
            // showed a one-poster item.
            it.scaleType = ImageView.ScaleType.CENTER_CROP
        }

        // 加载图片
        if (!urls.isNullOrEmpty()) {
            // At most four URLs are loaded, in order: with two URLs only images[0] and images[1]
            // get a request, and the rest stay cleared and hidden.
            urls.take(4).forEachIndexed { index, url ->
                ImageLoadUtils.loadImageFade(images[index], url, placeholder, placeholder)
            }
        } else {
            // 没有图片时显示占位图
            binding.mediaPoster1.setImageResource(placeholder)
        }

        // 展示布局逻辑统一处理
        val layoutCount = imageCount.coerceIn(1, 4)
        // The pg instance receives clImages through d before the image ids go to c.remove, and
        // receives clImages again through b only after the when below, so every branch's calls
        // fall between those two.
        val constraintSet = pg().apply {
            d(binding.clImages)
            // 清除之前的约束
            images.forEach { c.remove(it.id) }
        }

        // 锚点常量：3 上，4 下，6 起始，7 结束
        when (layoutCount) {
            // layoutCount is imageCount held to 1..4: six URLs give 4, and both one URL and none
            // give 1. With four posters in a 2×2 grid, each poster pairs two of its sides with
            // cl_images and the other two with its row and column neighbours, and only the
            // neighbour pairs pass ListSpacing.gap().
            4 -> {
                images.forEach { it.visibility = View.VISIBLE }
                with(constraintSet) {
                    // 第一张图片（左上角）
                    e(R.id.media_poster1, 6, R.id.cl_images, 6)
                    f(R.id.media_poster1, 7, R.id.media_poster2, 6, ListSpacing.gap())
                    e(R.id.media_poster1, 3, R.id.cl_images, 3)
                    f(R.id.media_poster1, 4, R.id.media_poster3, 3, ListSpacing.gap())
                    h(R.id.media_poster1)
                    g(R.id.media_poster1)

                    // 第二张图片（右上角）
                    f(R.id.media_poster2, 6, R.id.media_poster1, 7, ListSpacing.gap())
                    e(R.id.media_poster2, 7, R.id.cl_images, 7)
                    e(R.id.media_poster2, 3, R.id.cl_images, 3)
                    f(R.id.media_poster2, 4, R.id.media_poster4, 3, ListSpacing.gap())
                    h(R.id.media_poster2)
                    g(R.id.media_poster2)

                    // 第三张图片（左下角）
                    e(R.id.media_poster3, 6, R.id.cl_images, 6)
                    f(R.id.media_poster3, 7, R.id.media_poster4, 6, ListSpacing.gap())
                    f(R.id.media_poster3, 3, R.id.media_poster1, 4, ListSpacing.gap())
                    e(R.id.media_poster3, 4, R.id.cl_images, 4)
                    h(R.id.media_poster3)
                    g(R.id.media_poster3)

                    // 第四张图片（右下角）
                    f(R.id.media_poster4, 6, R.id.media_poster3, 7, ListSpacing.gap())
                    e(R.id.media_poster4, 7, R.id.cl_images, 7)
                    f(R.id.media_poster4, 3, R.id.media_poster2, 4, ListSpacing.gap())
                    e(R.id.media_poster4, 4, R.id.cl_images, 4)
                    h(R.id.media_poster4)
                    g(R.id.media_poster4)
                }
            }

            // Poster1 pairs its start, top and bottom with cl_images, so it spans the full height
            // on the left. Poster2 and poster3 stack on the right, and poster3 takes poster2's
            // start and end sides so both share one column. h is called for posters 1 and 2 and g
            // for posters 2 and 3, the pairs that sit side by side and one above the other.
            3 -> {
                with(binding) {
                    mediaPoster1.visibility = View.VISIBLE
                    mediaPoster2.visibility = View.VISIBLE
                    mediaPoster3.visibility = View.VISIBLE
                }
                with(constraintSet) {
                    e(R.id.media_poster1, 6, R.id.cl_images, 6)
                    f(R.id.media_poster1, 7, R.id.media_poster2, 6, ListSpacing.gap())
                    e(R.id.media_poster1, 3, R.id.cl_images, 3)
                    e(R.id.media_poster1, 4, R.id.cl_images, 4)
                    h(R.id.media_poster1)

                    f(R.id.media_poster2, 6, R.id.media_poster1, 7, ListSpacing.gap())
                    e(R.id.media_poster2, 7, R.id.cl_images, 7)
                    e(R.id.media_poster2, 3, R.id.cl_images, 3)
                    f(R.id.media_poster2, 4, R.id.media_poster3, 3, ListSpacing.gap())
                    h(R.id.media_poster2)
                    g(R.id.media_poster2)

                    e(R.id.media_poster3, 6, R.id.media_poster2, 6)
                    e(R.id.media_poster3, 7, R.id.media_poster2, 7)
                    f(R.id.media_poster3, 3, R.id.media_poster2, 4, ListSpacing.gap())
                    e(R.id.media_poster3, 4, R.id.cl_images, 4)
                    g(R.id.media_poster3)
                }
            }

            // Two posters sit side by side. Each pairs its outer side, top and bottom with
            // cl_images, and they face each other across ListSpacing.gap(); only h is called, once
            // for each poster.
            2 -> {
                with(binding) {
                    mediaPoster1.visibility = View.VISIBLE
                    mediaPoster2.visibility = View.VISIBLE
                }
                with(constraintSet) {
                    e(R.id.media_poster1, 6, R.id.cl_images, 6)
                    f(R.id.media_poster1, 7, R.id.media_poster2, 6, ListSpacing.gap())
                    e(R.id.media_poster1, 3, R.id.cl_images, 3)
                    e(R.id.media_poster1, 4, R.id.cl_images, 4)
                    h(R.id.media_poster1)

                    f(R.id.media_poster2, 6, R.id.media_poster1, 7, ListSpacing.gap())
                    e(R.id.media_poster2, 7, R.id.cl_images, 7)
                    e(R.id.media_poster2, 3, R.id.cl_images, 3)
                    e(R.id.media_poster2, 4, R.id.cl_images, 4)
                    h(R.id.media_poster2)
                }
            }

            else -> { // 只有一张图片时，占满整个区域
                // Reached both for one URL and for an empty or null list, which shows the
                // placeholder. Poster1 alone pairs all four sides with cl_images and switches to
                // FIT_CENTER, which the reset above undoes on the next bind.
                with(binding.mediaPoster1) {
                    visibility = View.VISIBLE
                    scaleType = ImageView.ScaleType.FIT_CENTER
                }
                with(constraintSet) {
                    e(R.id.media_poster1, 6, R.id.cl_images, 6)
                    e(R.id.media_poster1, 7, R.id.cl_images, 7)
                    e(R.id.media_poster1, 3, R.id.cl_images, 3)
                    e(R.id.media_poster1, 4, R.id.cl_images, 4)
                }
            }
        }

        constraintSet.b(binding.clImages)
    }
}
