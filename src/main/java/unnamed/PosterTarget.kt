/*
 * Glide delivers the bitmap for one poster slot of a library tile through this target. The holder
 * keeps the current request for each slot, and a ready bitmap is used only while that request
 * still matches. The secondary view is cleared whenever the primary view falls back to a
 * placeholder or an error drawable.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Receives a library poster: the poster view shows it and the reflection view shows it mirrored
 * (unless a newer load replaced this one).
 */
class PosterTarget(
    private val holder: MediaLibraryViewHolder,
    private val posterIndex: Int,
    private val request: PosterRequest,
    private val primary: ImageView,
    private val adapter: MediaLibraryAdapter,
    private val secondary: ImageView,
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // A stale load, whose request no longer fills the holder's slot, is dropped, so a recycled
        // tile never shows an older poster.
        if (holder.requests[posterIndex] !== request) return
        primary.setImageBitmap(resource)
        secondary.scaleType = ImageView.ScaleType.MATRIX
        secondary.setImageBitmap(resource)
        // The adapter gets the slot, the request, both views and the bitmap, and fits the
        // secondary copy after both views hold the image.
        MediaLibraryAdapter.applyCenterCropMatrix(holder, posterIndex, request, primary, resource, secondary)
    }

    /**
     * Only the primary view shows the placeholder; the secondary view keeps its image until the
     * load fails or is cleared.
     */
    override fun onLoadStarted(placeholder: Drawable?) {
        primary.setImageDrawable(placeholder)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        primary.setImageDrawable(errorDrawable)
        secondary.setImageDrawable(null)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        primary.setImageDrawable(placeholder)
        secondary.setImageDrawable(null)
    }
}
