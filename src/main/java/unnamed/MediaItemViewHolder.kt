/*
 * Binds a MediaItemList into a poster card, with subclasses giving the layout and overriding the
 * open steps. Views are looked up once per holder, and an id missing from a layout leaves a null
 * that each step tolerates. bindItem always loads the poster and stops there for load-more items.
 * Otherwise it sets title, subtitle, score, resolution badges, watched icon and bottom shadow,
 * with BitmapUtils display settings gating score, badges and watched icon. The adapter supplies
 * the poster config, the compact and fixed-size flags read by the subtitle, and the click and
 * focus listeners.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.tv.R
import com.lorviro.tv.ui.main.adapter.movies.base.BaseMoviesAdapter
import com.lorviro.tv.widgets.IconView
import com.lorviro.tv.widgets.NiceImageView

abstract class MediaItemViewHolder(val adapter: BaseMoviesAdapter, itemView: View) :
    BaseViewHolder(itemView) {
    val views = MediaItemViews(0).apply {
        poster = itemView.findViewById<NiceImageView>(R.id.media_poster)
        title = itemView.findViewById<TextView>(R.id.tv_title)
        subTitle = itemView.findViewById<TextView>(R.id.tv_sub_title)
        score = itemView.findViewById<TextView>(R.id.tv_score)
        watchIcon = itemView.findViewById<IconView>(R.id.ic_watch)
        resolutions = itemView.findViewById<LinearLayout>(R.id.ll_resolutions)
        bottomShadow = itemView.findViewById<View>(R.id.view_bottom_shadow)
    }

    fun bindClickListeners() {
        // Click and focus handling live in the adapter, which receives both the item view and this
        // holder.
        adapter.attachClickListener(itemView, this)
        adapter.attachFocusListener(itemView, this)
    }


    open fun bindItem(item: MediaItemList) {
        loadPoster(item)
        // A load-more card only gets its poster drawable; text and badges are not touched.
        if (item.isLoadMore) {
            return
        }
        bindTitle(item)
        bindSubtitle(item)

        val scoreView = views.score as TextView?
        if (!BitmapUtils.settings().display.score) {
            scoreView?.let { view -> ViewVisibility.gone(view) }
        } else {
            scoreView?.let { textView ->
                if (item.voteAverage.isNullOrEmpty() || item.voteAverage == "0") {
                    ViewVisibility.gone(textView)
                } else {
                    ViewVisibility.visible(textView)
                    textView.text = item.voteAverage?.let { AppUtils.parseDecimalOrZero(it) }
                }
            }
        }

        val resolutionsView = views.resolutions as LinearLayout?
        val context = itemView.context
        val posterConfig = adapter.posterConfig
        if (!BitmapUtils.settings().display.resolution) {
            // The badge row turns invisible rather than gone, so it keeps its space when disabled
            // or empty.
            resolutionsView?.let { view -> ViewVisibility.invisible(view) }
        } else {
            resolutionsView?.let { linearLayout ->
                val resolutions = item.mediaStream?.resolutions?.let {
                    ListUtils2.takeFirst(
                        it.toMutableList(), 2
                    )
                }?.mapNotNull { MediaUtils.getResolutionBadgeRes(it) }
                if (resolutions.isNullOrEmpty()) {
                    ViewVisibility.invisible(linearLayout)
                } else {
                    // Old badges are removed first, since a recycled holder would otherwise add
                    // icons after those of its previous item.
                    linearLayout.removeAllViews()
                    ViewVisibility.visible(linearLayout)
                    val isRtl = posterConfig.isReversed

                    resolutions.forEach { resId ->
                        val icon = ImageView(context)
                        icon.setImageResource(resId)
                        val params = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        // Every badge, the first included, gets tinyGap on its left, or on its
                        // right when the poster config is reversed.
                        if (isRtl) {
                            params.setMargins(0, 0, PosterSizes.tinyGap.value, 0)
                        } else {
                            params.setMargins(PosterSizes.tinyGap.value, 0, 0, 0)
                        }
                        icon.layoutParams = params
                        linearLayout.addView(icon)
                    }
                }
            }
        }

        bindWatchedIcon(item)
        updateBottomShadow(item)
    }

    open fun loadPoster(item: MediaItemList) {
        val posterView = views.poster as NiceImageView?
        val posterConfig = adapter.posterConfig
        // A directory bound to a layout without media_poster is handled as a folder card with
        // several poster slots.
        if (posterView == null && item.type == "Directory") {
            loadFolderPosters(item, posterConfig.folderPlaceholderRes)
            return
        }
        posterView?.run {
            // Clearing the view's pending Glide request first stops a load started for a previous
            // item from landing on this one.
            Glide.with(context).clear(this)
            if (item.isLoadMore) {
                setImageResource(R.drawable.bg_home_load_more)
                scaleType = ImageView.ScaleType.CENTER_CROP
                return@run
            }

            // Directories show only the placeholder, live channels get a square size loaded
            // through loadImageWhenSized, and all other types get an aspect-based scale type plus
            // a fading load.
            if (item.type == "Directory") {
                setImageResource(posterConfig.placeholderRes)
                AppUtils2.applyScaleTypeForAspect(
                    this, item.posterWidth, item.posterHeight, posterConfig.aspectRatio
                )
            } else if (item.type == "LiveChannel") {
                val size = PosterSizes.getPosterSize(item.type, posterConfig)
                loadImageWhenSized(item.posterImageUrl(), size, size, 2)
            } else {
                AppUtils2.applyScaleTypeForAspect(
                    this, item.posterWidth, item.posterHeight, posterConfig.aspectRatio
                )
                val size = PosterSizes.getPosterSize(item.type, posterConfig)
                AppUtils2.loadImageFade(this, item.posterImageUrl(), size, size)
            }
        }
    }

    /**
     * A folder card (item_directory, item_directory_horizontal) has no single poster: the folder's
     * first four posters go to media_poster1–4 in cl_images and the slots beyond them are gone; a
     * folder without posters shows [placeholder] in the first slot.
     */
    fun loadFolderPosters(item: MediaItemList, placeholder: Int) {
        val urls = item.directoryPosterUrl()
        listOf(R.id.media_poster1, R.id.media_poster2, R.id.media_poster3, R.id.media_poster4).forEachIndexed { i, id ->
            val slot = itemView.findViewById<NiceImageView>(id) ?: return@forEachIndexed
            Glide.with(slot.context).clear(slot)
            // With two URLs, slots 0 and 1 load images, while slots 2 and 3 are gone and still
            // reset to the placeholder.
            slot.visibility = if (i == 0 || i < urls.size) View.VISIBLE else View.GONE
            if (i < urls.size) ImageLoadUtils.loadImageFade(slot, urls[i], placeholder, placeholder)
            else slot.setImageResource(placeholder)
        }
    }

    open fun bindTitle(item: MediaItemList) {
        val titleView = views.title as TextView?
        if (item.type != "Directory") {
            titleView?.text = item.displayTitle
            return
        }

        // pathToName caches the computed folder name on the item. Null means not computed yet, and
        // blank means fall back to displayTitle.
        val pathTitle = item.pathToName
        if (pathTitle != null) {
            titleView?.text = if (StringUtils2.isBlank(pathTitle)) {
                item.displayTitle
            } else {
                pathTitle
            }
            return
        }

        AuthDirListNames.cachedMountList
            .let { cachedMountList ->
                var friendlyPath = ""
                val relativePath: String? = item.path
                if (relativePath != null && !StringUtils2.isBlank(relativePath)) {
                    // Only a mount entry whose non-empty path equals the item's path exactly
                    // supplies a name.
                    val base = cachedMountList.firstOrNull {
                        val virtualBase: String? = it.path
                        !virtualBase.isNullOrEmpty() && relativePath == it.path
                    }
                    base
                        ?.run {
                            // Storage type 2 joins buildMountTitle's parts with '/' and drops a
                            // trailing slash. Type 3 joins buildUserPath's parts and passes them
                            // through prependIfMissing. Any other type, or no matching mount,
                            // leaves the name blank.
                            when (this.storageType) {
                                2 -> {
                                    val baseTitle = StringUtils2.joinChars(
                                        AuthDirListNames.buildMountTitle(
                                            this
                                        ), '/'
                                    )
                                    StringUtils2.removeTrailing(baseTitle, "/")
                                }

                                3 -> {
                                    val userTitle = StringUtils2.joinChars(
                                        AuthDirListNames.buildUserPath(
                                            this
                                        ), '/'
                                    )
                                    StringUtils2.prependIfMissing(userTitle, "/", userTitle)
                                }

                                else -> ""
                            }
                        }
                        ?.let { friendlyPath = it }
                }

                // The result is stored even when blank, as an empty string, so later binds of this
                // item skip the mount lookup.
                if (StringUtils2.isBlank(friendlyPath)) {
                    item.pathToName = ""
                    titleView?.text = item.displayTitle
                } else {
                    item.pathToName = friendlyPath
                    titleView?.text = friendlyPath
                }
            }
    }

    open fun bindSubtitle(item: MediaItemList) {
        val subTitleView = views.subTitle as TextView?

        val showParentTitle = adapter.isCompact
        val isMosaic = adapter.isFixedSize

        subTitleView?.run {
            // Compact adapters show the ancestor name with an album icon label, which is resolved
            // once and cached in item.icon. Failing that, fixed-size adapters label live channels,
            // and every remaining case uses MediaUtils.describeItem.
            this.text = if (showParentTitle &&
                !item.ancestorName.isNullOrEmpty()
            ) {
                if (item.icon == null) {
                    item.icon = MediaUtils.getAlbumIconRes(item.ancestorName ?: "")
                }
                ColorResolver.appContext.resources.getString(
                    R.string.movies_source,
                    ColorResolver.resolveString(item.icon ?: 0),
                    item.ancestorName ?: ""
                )
            } else if (isMosaic && item.type == "LiveChannel") {
                ColorResolver.resolveString(R.string.iptv_live_label)
            } else {
                context.run { MediaUtils.describeItem(this, item) }
            }
        }
    }

    fun bindWatchedIcon(item: MediaItemList) {
        val watchIcon = views.watchIcon as IconView?
        if ((item.type == "LiveChannel") || !BitmapUtils.settings().display.watched) {
            watchIcon?.let(ViewVisibility::gone)
        } else {
            watchIcon
                ?.run {
                    if (item.watched == 1) {
                        ViewVisibility.visible(this)
                    } else {
                        ViewVisibility.gone(this)
                    }
                }
        }
    }

    fun updateBottomShadow(item: MediaItemList) {
        // A layout without view_bottom_shadow skips this step. The rule below reads the raw
        // resolution list and no display setting, so the shadow can show while badges are disabled
        // or unmapped.
        val container = views.bottomShadow as View? ?: return
        // Watched non-live items always get the shadow; otherwise only when resolutions exist
        val show = (item.type != "LiveChannel" && item.watched == 1) ||
                !item.mediaStream?.resolutions.isNullOrEmpty()
        if (show) {
            ViewVisibility.visible(container)
        } else {
            ViewVisibility.gone(container)
        }
    }

}
