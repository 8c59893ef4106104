/*
 * The first commit's versions of members of MediaLibraryAdapter that the build does not hold as
 * they were (companion object, posterWidth, loadPoster), kept out of the build (see the README):
 * the built MediaLibraryAdapter has its own companion object, posterWidth, loadPoster; they need
 * names that exist nowhere here, or that the tree's classes lack or hide: PictureStitcher, target,
 * k, RoundedViewHelper. It keeps the class's first-commit name.
 *
 * The companion's hidePosterPair and showPosterPair stand as they were in the built
 * MediaLibraryAdapter and are not repeated here.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorviro.base.entity.list.MediaAlbumModel
import com.lorviro.tv.R

class MediaLibraryAdapter : EdgeMarginAdapter() {
    companion object {
        /**
         * When the slot is empty, nothing is sent to Glide, but the slot is always left null
         * afterwards.
         */
        @JvmStatic
        fun clearPosterRequest(holder: MediaLibraryViewHolder, posterIndex: Int, newPrimary: ImageView) {
            holder.requests[posterIndex]?.let { request ->
                (request.target as PosterTarget?)?.let { Glide.with(newPrimary).clear(it) }
                request.target = null
            }
            holder.requests[posterIndex] = null
        }

        // Vertically mirrored centre-crop of the bitmap, sized to the primary view
        @JvmStatic
        fun applyCenterCropMatrix(
            holder: MediaLibraryViewHolder,
            posterIndex: Int,
            request: ValueHolder,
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
    val posterWidth by lazy { -1.let { PictureStitcher.dp(it) } }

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
                if (item.isIptv) R.drawable.placeholder_iptv_library else R.mipmap.big_video_placeholder
            )
            newSecondary.setImageDrawable(null)
            return
        }
        val request = ValueHolder(23, false)
        val placeholderRes =
            if (item.isIptv) R.drawable.placeholder_iptv_library else R.mipmap.big_video_placeholder
        request.target = PosterTarget(holder, posterIndex, request, newPrimary, this, newSecondary)
        // Stored before the load starts, so the identity check in applyCenterCropMatrix matches
        // this request.
        holder.requests[posterIndex] = request
        val builder = Glide.with(newPrimary).k()
            .b0(RoundedViewHelper.buildImageUrl(posterUrl) + "?w=400")
            .d()
            .y(placeholderRes)
            .k(placeholderRes)
        val target = request.target as PosterTarget?
        builder.U(target!!, builder)
    }
}
