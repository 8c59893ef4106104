/*
 * Shows media items in a vertical grid with three card kinds: load-more entries, directories and
 * ordinary items. getItemViewType ranks them, and onCreateViewHolder pairs each kind with its
 * layout and holder and wires click and focus handling. onFocusChanged scales and selects
 * directory cards and leaves other cards to the base adapter. onBindViewHolder runs the base
 * binding; for directory cards it then clears every poster view, loads up to four images, and
 * rebuilds the poster constraints for one to four images with PosterSpacing gaps before applying
 * them.
 */
package com.lorviro.tv.ui.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.tv.R
import com.lorviro.tv.widgets.NiceImageView
import unnamed.ImageLoadUtils
import unnamed.MovieGridViewHolder
import unnamed.PosterSpacing
import unnamed.VerticalItemHolder
import unnamed.hide
import androidx.constraintlayout.widget.ConstraintSet
import unnamed.setScale
import unnamed.show

class MoviesVerticalAdapter : MoviesViewAdapter() {

    companion object {
        @JvmField
        val posterSlots = lazy {
            listOf<NiceImageView>()
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position) as MediaItemList
        // isLoadMore is checked first, so a load-more entry gets type 2 even if its type is
        // "Directory"; otherwise only the exact string "Directory" gives 1, and anything else
        // gives 0.
        return if (item.isLoadMore) 2
        else if (item.type == "Directory") 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 uses item_movies, 1 uses item_directory, and any other value, which
        // getItemViewType only produces as 2, uses item_movies_more.
        val layoutId = when (viewType) {
            0 -> R.layout.item_movies
            1 -> R.layout.item_directory
            else -> R.layout.item_movies_more
        }
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        // Ordinary and load-more cards both use MovieGridViewHolder and differ only in the type
        // argument. Directories get VerticalItemHolder, the class that onFocusChanged and
        // onBindViewHolder test for.
        val holder = when (viewType) {
            0 -> MovieGridViewHolder(this, view, type = 2)
            1 -> VerticalItemHolder(this, view)
            else -> MovieGridViewHolder(this, view, type = 1)
        }
        // Listeners are attached once per created holder, through the adapter it was built with,
        // so recycled holders keep them across binds.
        holder.adapter.bindClick(holder.itemView, holder)
        holder.adapter.bindFocus(holder.itemView, holder)
        return holder
    }

    override fun onFocusChanged(v: View, hasFocus: Boolean, viewHolder: RecyclerView.ViewHolder?) {
        if (viewHolder is VerticalItemHolder) {
            // A focused directory card marks clMovies selected and scales to 1.1x, and it goes
            // back to 1x when it loses focus.
            viewHolder.binding.clMovies.isSelected = hasFocus
            v?.setScale(
                targetScale = if (hasFocus) 1.1f else 1f
            )
        } else {
            super.onFocusChanged(v, hasFocus, viewHolder)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Grid and load-more cards stop after the base binding; only directory cards build a
        // poster collage.
        if (holder !is VerticalItemHolder) return
        val images = holder.clickHandler
        val urls = (getItem(position) as MediaItemList).directoryPosterUrl()
        val binding = holder.binding
        // 是否显示目录标签
        binding.ivDirectoryTag.apply {
            // The tag is shown only when at least one URL exists; a null list and an empty list
            // both hide it.
            if (urls.isNullOrEmpty()) {
                hide()
            } else {
                show()
            }
        }

        // Null URLs count as zero images and so fall to the single-poster layout.
        val imageCount = urls?.size ?: 0
        val placeholder = R.drawable.placeholder_folder_medium

        // 重置所有 ImageView
        images.forEach {
            // Recycled holders still carry the previous item's posters, so each view drops its
            // Glide request and is hidden before the new loads start, which keeps late results
            // from landing in this card.
            Glide.with(holder.itemView.context).clear(it)
            it.visibility = View.GONE
        }

        // 加载图片
        if (!urls.isNullOrEmpty()) {
            // Only the first four URLs load, into the poster views by index; the medium folder
            // placeholder is passed for both drawable arguments.
            urls .take(4).forEachIndexed { index, url ->
                ImageLoadUtils.loadImageFade(images[index], url, placeholder, placeholder)
            }
        } else {
            // 没有图片时显示占位图
            binding.mediaPoster1.setImageResource(placeholder)
        }

        // 展示布局逻辑统一处理
        val layoutCount = imageCount.coerceIn(1, 4)
        // Clamped count: 0 images gives 1 and 5 gives 4. The constraints are cloned from clImages,
        // and then each poster's are cleared, so no links from the previous bind's arrangement
        // survive.
        val constraintSet = ConstraintSet().apply {
            clone(binding.clImages)
            // 清除之前的约束
            images.forEach { clear(it.id) }
        }

        // 锚点常量：3 上，4 下，6 起始，7 结束
        when (layoutCount) {
            // Four images form a 2x2 grid with MATCH_CONSTRAINT sizes; each link carries the gap
            // on both sides, so neighbours sit two gaps apart.
            4 -> {
                images.forEach { it.visibility = View.VISIBLE }
                with(constraintSet) {
                    // 第一张图片（左上角）
                    connect(R.id.media_poster1, 6, R.id.cl_images, 6)
                    connect(R.id.media_poster1, 7, R.id.media_poster2, 6, PosterSpacing.gap())
                    connect(R.id.media_poster1, 3, R.id.cl_images, 3)
                    connect(R.id.media_poster1, 4, R.id.media_poster3, 3, PosterSpacing.gap())
                    constrainWidth(R.id.media_poster1, ConstraintSet.MATCH_CONSTRAINT)
                    constrainHeight(R.id.media_poster1, ConstraintSet.MATCH_CONSTRAINT)

                    // 第二张图片（右上角）
                    connect(R.id.media_poster2, 6, R.id.media_poster1, 7, PosterSpacing.gap())
                    connect(R.id.media_poster2, 7, R.id.cl_images, 7)
                    connect(R.id.media_poster2, 3, R.id.cl_images, 3)
                    connect(R.id.media_poster2, 4, R.id.media_poster4, 3, PosterSpacing.gap())
                    constrainWidth(R.id.media_poster2, ConstraintSet.MATCH_CONSTRAINT)
                    constrainHeight(R.id.media_poster2, ConstraintSet.MATCH_CONSTRAINT)

                    // 第三张图片（左下角）
                    connect(R.id.media_poster3, 6, R.id.cl_images, 6)
                    connect(R.id.media_poster3, 7, R.id.media_poster4, 6, PosterSpacing.gap())
                    connect(R.id.media_poster3, 3, R.id.media_poster1, 4, PosterSpacing.gap())
                    connect(R.id.media_poster3, 4, R.id.cl_images, 4)
                    constrainWidth(R.id.media_poster3, ConstraintSet.MATCH_CONSTRAINT)
                    constrainHeight(R.id.media_poster3, ConstraintSet.MATCH_CONSTRAINT)

                    // 第四张图片（右下角）
                    connect(R.id.media_poster4, 6, R.id.media_poster3, 7, PosterSpacing.gap())
                    connect(R.id.media_poster4, 7, R.id.cl_images, 7)
                    connect(R.id.media_poster4, 3, R.id.media_poster2, 4, PosterSpacing.gap())
                    connect(R.id.media_poster4, 4, R.id.cl_images, 4)
                    constrainWidth(R.id.media_poster4, ConstraintSet.MATCH_CONSTRAINT)
                    constrainHeight(R.id.media_poster4, ConstraintSet.MATCH_CONSTRAINT)
                }
            }

            // Three images: poster1 spans the full width on top, and poster2 and poster3 share the
            // row beneath, so the poster1-poster2 link splits the height and the poster2-poster3
            // link splits the lower row's width.
            3 -> {
                with(binding) {
                    mediaPoster1.visibility = View.VISIBLE
                    mediaPoster2.visibility = View.VISIBLE
                    mediaPoster3.visibility = View.VISIBLE
                }
                with(constraintSet) {
                    connect(R.id.media_poster1, 6, R.id.cl_images, 6)
                    connect(R.id.media_poster1, 7, R.id.cl_images, 7)
                    connect(R.id.media_poster1, 3, R.id.cl_images, 3)
                    connect(R.id.media_poster1, 4, R.id.media_poster2, 3, PosterSpacing.gap())
                    constrainHeight(R.id.media_poster1, ConstraintSet.MATCH_CONSTRAINT)

                    connect(R.id.media_poster2, 6, R.id.cl_images, 6)
                    connect(R.id.media_poster2, 7, R.id.media_poster3, 6, PosterSpacing.gap())
                    connect(R.id.media_poster2, 3, R.id.media_poster1, 4, PosterSpacing.gap())
                    connect(R.id.media_poster2, 4, R.id.cl_images, 4)
                    constrainWidth(R.id.media_poster2, ConstraintSet.MATCH_CONSTRAINT)
                    constrainHeight(R.id.media_poster2, ConstraintSet.MATCH_CONSTRAINT)

                    connect(R.id.media_poster3, 6, R.id.media_poster2, 7, PosterSpacing.gap())
                    connect(R.id.media_poster3, 7, R.id.cl_images, 7)
                    // No margin here, so poster3's top and bottom match poster2's and both lower
                    // cells get the same height.
                    connect(R.id.media_poster3, 3, R.id.media_poster2, 3)
                    connect(R.id.media_poster3, 4, R.id.media_poster2, 4)
                    constrainWidth(R.id.media_poster3, ConstraintSet.MATCH_CONSTRAINT)
                }
            }

            // Two images stack vertically, each at full width, and split the height through the
            // poster1-poster2 link.
            2 -> {
                with(binding) {
                    mediaPoster1.visibility = View.VISIBLE
                    mediaPoster2.visibility = View.VISIBLE
                }
                with(constraintSet) {
                    connect(R.id.media_poster1, 6, R.id.cl_images, 6)
                    connect(R.id.media_poster1, 7, R.id.cl_images, 7)
                    connect(R.id.media_poster1, 3, R.id.cl_images, 3)
                    connect(R.id.media_poster1, 4, R.id.media_poster2, 3, PosterSpacing.gap())
                    constrainHeight(R.id.media_poster1, ConstraintSet.MATCH_CONSTRAINT)

                    connect(R.id.media_poster2, 6, R.id.cl_images, 6)
                    connect(R.id.media_poster2, 7, R.id.cl_images, 7)
                    connect(R.id.media_poster2, 3, R.id.media_poster1, 4, PosterSpacing.gap())
                    connect(R.id.media_poster2, 4, R.id.cl_images, 4)
                    constrainHeight(R.id.media_poster2, ConstraintSet.MATCH_CONSTRAINT)
                }
            }

            else -> { // 只有一张图片时，占满整个区域
                // With one image or none, poster1 alone is shown and pinned to all four edges of
                // clImages.
                with(binding.mediaPoster1) {
                    visibility = View.VISIBLE
                }
                with(constraintSet) {
                    connect(R.id.media_poster1, 6, R.id.cl_images, 6)
                    connect(R.id.media_poster1, 7, R.id.cl_images, 7)
                    connect(R.id.media_poster1, 3, R.id.cl_images, 3)
                    connect(R.id.media_poster1, 4, R.id.cl_images, 4)
                }
            }
        }

        // The rebuilt constraints take effect only here, so this call must follow every connect
        // and constrain call above.
        constraintSet.applyTo(binding.clImages)
    }
}
