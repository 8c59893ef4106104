/*
 * Binds media library cards in a RecyclerView, each with a title and several pairs of poster image
 * views, and loads the posters with Glide. Each bind takes one of three paths: a single custom
 * poster, a placeholder when there are no posters, or one poster per slot up to the number of
 * views, with the remaining slots hidden. The holder's requests array keeps each slot's current
 * load. clearPosterRequest cancels a slot's load and forgets it, while applyCenterCropMatrix
 * ignores results from any request that is no longer the slot's current one. Recycling clears
 * every slot, so a reused card starts blank.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorviro.base.entity.list.MediaAlbumModel
import com.lorviro.tv.R

class MediaLibraryAdapter : EdgeMarginAdapter() {

    companion object {

        /**
         * Drops the slot's request as well as hiding it, so no pending result still counts as
         * current for a hidden slot.
         */
        @JvmStatic
        fun hidePosterPair(
            holder: MediaLibraryViewHolder,
            posterIndex: Int,
            newPrimary: ImageView,
            newSecondary: ImageView
        ) {
            newPrimary.visibility = View.GONE
            newSecondary.visibility = View.GONE
            clearPosterRequest(holder, posterIndex, newPrimary)
            newPrimary.setImageDrawable(null)
            newSecondary.setImageDrawable(null)
        }

        @JvmStatic
        fun showPosterPair(newPrimary: ImageView, newSecondary: ImageView, posterWidth: Int) {
            newPrimary.visibility = View.VISIBLE
            newSecondary.visibility = View.VISIBLE
            newPrimary.scaleType = ImageView.ScaleType.CENTER_CROP
            newSecondary.scaleType = ImageView.ScaleType.CENTER_CROP
            if (newPrimary.layoutParams.width != posterWidth) {
                newPrimary.layoutParams =
                    (newPrimary.layoutParams as ConstraintLayout.LayoutParams).apply { width = posterWidth }
            }
            if (newSecondary.layoutParams.width != posterWidth) {
                newSecondary.layoutParams =
                    (newSecondary.layoutParams as ConstraintLayout.LayoutParams).apply { width = posterWidth }
            }
        }

        /**
         * When the slot is empty, nothing is sent to Glide, but the slot is always left null
         * afterwards.
         */
        @JvmStatic
        fun clearPosterRequest(holder: MediaLibraryViewHolder, posterIndex: Int, newPrimary: ImageView) {
            holder.requests[posterIndex]?.let { request ->
                request.target?.let { Glide.with(newPrimary).clear(it) }
                request.target = null
            }
            holder.requests[posterIndex] = null
        }

        // Vertically mirrored centre-crop of the bitmap, sized to the primary view
        @JvmStatic
        fun applyCenterCropMatrix(
            holder: MediaLibraryViewHolder,
            posterIndex: Int,
            request: PosterRequest,
            primary: ImageView,
            bitmap: Bitmap,
            secondary: ImageView
        ) {
            // Returns early if the slot has since been cleared or given a newer request, so only
            // the latest load sets the matrix.
            if (holder.requests[posterIndex] !== request) return
            val width = primary.width
            val height = primary.height
            // Views not yet laid out, or bitmaps with zero size, leave the existing matrix
            // unchanged.
            if (width <= 0 || height <= 0 || bitmap.width <= 0 || bitmap.height <= 0) return
            // Example: a 200x300 view with a 100x100 bitmap gives scale max(2, 3) = 3 and a scaled
            // size of 300x300. The x translation is (200-300)/2 = -50 and the y translation is 300
            // - 0 = 300, which moves the flipped image back into view.
            val scale = maxOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
            val scaledWidth = bitmap.width * scale
            val scaledHeight = bitmap.height * scale
            secondary.imageMatrix = Matrix().apply {
                setScale(scale, -scale)
                postTranslate((width - scaledWidth) / 2f, height - (height - scaledHeight) / 2f)
            }
        }
    }
    /**
     * Computed once, on first use, from -1 through PictureStitcher.dp, whereas the custom-poster
     * path passes -1 directly.
     */
    val posterWidth by lazy { ViewGroup.LayoutParams.MATCH_PARENT }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        MediaLibraryViewHolder(
            this,
            LayoutInflater.from(parent.context).inflate(R.layout.item_main_list_item_media_library, parent, false)
        )

    /**
     * Only the title view changes; holders of any other type are ignored.
     */
    override fun onItemFocusChanged(itemView: View?, hasFocus: Boolean, old: RecyclerView.ViewHolder?) {
        (old as? MediaLibraryViewHolder)?.binding?.tvMediaName?.also { text ->
            if (hasFocus) {
                text.setTextColor(ColorResolver.getColor(R.color.text_title_fix))
                text.setBackgroundColor(ColorResolver.getColor(R.color.text_title))
            } else {
                text.setBackgroundResource(R.drawable.bg_media_text)
                text.setTextColor(ColorResolver.getColor(R.color.text_title))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Margins are applied before the type check, so other holder types get them too.
        setItemMargins(holder, position)
        val h = holder as? MediaLibraryViewHolder ?: return
        val mainViews = h.primaryViews
        val positionAdjustViews = h.secondaryViews
        val item = getItem(position) as MediaAlbumModel
        h.binding.tvMediaName.text = item.title
        // A custom poster uses only the first slot, with width -1. A null poster becomes an empty
        // string, which loadPoster turns into the placeholder.
        if (item.isCustomPoster()) {
            mainViews.forEachIndexed { posterIndex, view ->
                val newPrimary = view as ImageView
                val newSecondary = positionAdjustViews[posterIndex] as ImageView
                if (posterIndex == 0) {
                    showPosterPair(newPrimary, newSecondary, -1)
                    val customPoster = item.poster ?: ""
                    loadPoster(h, posterIndex, newPrimary, newSecondary, customPoster, item)
                } else {
                    hidePosterPair(h, posterIndex, newPrimary, newSecondary)
                }
            }
            return
        }
        // Posters beyond the number of views are dropped. For example, with 3 views, 5 posters
        // load 3, while 2 posters load 2 and hide the third slot.
        val posters = item.posters?.let { it.take(mainViews.size) } ?: emptyList()
        if (posters.isEmpty()) {
            val placeholderRes = if (item.isIptv()) R.drawable.placeholder_iptv_library else R.mipmap.big_video_placeholder
            mainViews.forEachIndexed { viewIndex, view ->
                val newPrimary = view as ImageView
                val newSecondary = positionAdjustViews[viewIndex] as ImageView
                if (viewIndex == 0) {
                    // The earlier load is cancelled before the placeholder is shown, so that load
                    // cannot replace it later.
                    clearPosterRequest(h, viewIndex, newPrimary)
                    showPosterPair(newPrimary, newSecondary, posterWidth)
                    newSecondary.setImageDrawable(null)
                    newPrimary.setImageDrawable(ColorResolver.getDrawable(placeholderRes))
                } else {
                    hidePosterPair(h, viewIndex, newPrimary, newSecondary)
                }
            }
            return
        }

        mainViews.forEachIndexed { posterIndex, view ->
            val newPrimary = view as ImageView
            val newSecondary = positionAdjustViews[posterIndex] as ImageView
            // Each slot is cleared first and only then either shown and loaded or hidden, so no
            // image from the previous item remains.
            clearPosterRequest(h, posterIndex, newPrimary)
            newPrimary.setImageDrawable(null)
            newSecondary.setImageDrawable(null)
            if (posterIndex < posters.size) {
                showPosterPair(newPrimary, newSecondary, posterWidth)
                loadPoster(h, posterIndex, newPrimary, newSecondary, posters[posterIndex], item)
            } else {
                hidePosterPair(h, posterIndex, newPrimary, newSecondary)
            }
        }
    }

    /**
     * Cancels the slot's previous load. A blank URL gets the placeholder directly, with no request
     * created. Otherwise a new request is created with a PosterTarget, stored in the slot, and
     * then loaded with Glide. The URL gets a w=400 query, and the placeholder is passed to two
     * builder calls.
     */
    fun loadPoster(
        holder: MediaLibraryViewHolder,
        posterIndex: Int,
        newPrimary: ImageView,
        newSecondary: ImageView,
        posterUrl: String,
        item: MediaAlbumModel
    ) {
        clearPosterRequest(holder, posterIndex, newPrimary)
        if (posterUrl.isBlank()) {
            newPrimary.setImageResource(
                if (item.isIptv()) R.drawable.placeholder_iptv_library else R.mipmap.big_video_placeholder
            )
            newSecondary.setImageDrawable(null)
            return
        }
        val request = PosterRequest()
        val placeholderRes =
            if (item.isIptv()) R.drawable.placeholder_iptv_library else R.mipmap.big_video_placeholder
        request.target = PosterTarget(holder, posterIndex, request, newPrimary, this, newSecondary)
        // Stored before the load starts, so the identity check in applyCenterCropMatrix matches
        // this request.
        holder.requests[posterIndex] = request
        Glide.with(newPrimary).asBitmap()
            .load(RoundedViewHelper.buildImageUrl(posterUrl) + "?w=400")
            .centerCrop()
            .placeholder(placeholderRes)
            .error(placeholderRes)
            .into(request.target!!)
    }

    /**
     * Non-library holders go straight to the superclass. For library holders, every slot's load is
     * cancelled and both of its images are cleared before that.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val h = holder as? MediaLibraryViewHolder ?: return super.onViewRecycled(holder)
        h.primaryViews?.forEachIndexed { index, view ->
            val newPrimary = view as ImageView
            clearPosterRequest(h, index, newPrimary)
            newPrimary.setImageDrawable(null)
            (h.secondaryViews[index] as ImageView).setImageDrawable(null)
        }
        super.onViewRecycled(holder)
    }
}
