/*
 * Glide target that shows a loaded bitmap in two image views of one library-row slot, but only
 * while that slot still holds the same request. A successful load also puts the second view into
 * MATRIX scaling and applies MediaLibraryAdapter.applyCenterCropMatrix to it. The matrix is
 * applied at once if the view is already laid out; otherwise it waits for a
 * CenterCropLayoutListener that runs after the first layout. A failed or cleared load puts the
 * error or placeholder drawable in the first view and empties the second.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

class ImageLoadTarget(
    val binder: MediaImageBinder,
    val slot: Int,
    val request: ImageRequestToken,
    val imageView: ImageView,
    adapter: MediaLibraryAdapter,
    val matrixImageView: ImageView,
) : ResourceTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
        val binder = this.binder
        // The check uses identity (===), not equals. Once a holder is rebound, its slot holds a
        // different request object, so a late result from the earlier load is dropped instead of
        // overwriting the new content.
        val current = binder.slotRequests[slot]
        val request = this.request
        if (current === request) {
            imageView.setImageBitmap(resource)
            matrixImageView.setImageBitmap(resource)
            // ImageView only honours an image matrix in MATRIX scale type, so this must be set
            // before the centre-crop matrix is applied.
            matrixImageView.scaleType = ImageView.ScaleType.MATRIX
            matrixImageView.scaleY = 1.0f
            // The matrix is computed from the view's size, which is zero or stale before layout or
            // while a layout is pending. In those cases it is deferred to the listener.
            if (matrixImageView.isLaidOut && !matrixImageView.isLayoutRequested) {
                MediaLibraryAdapter.applyCenterCropMatrix(binder, slot, request, imageView, resource, matrixImageView)
                return
            }
            // apply the matrix once the view has its size
            matrixImageView.addOnLayoutChangeListener(
                CenterCropLayoutListener(binder, slot, request, imageView, resource, matrixImageView)
            )
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        if (binder.slotRequests[slot] === request) {
            imageView.setImageDrawable(errorDrawable)
            // The second view is emptied so it cannot keep showing a bitmap from an earlier
            // binding of this slot.
            matrixImageView.setImageDrawable(null)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        if (binder.slotRequests[slot] === request) {
            imageView.setImageDrawable(placeholder)
            // The second view is emptied for the same reason as in onLoadFailed.
            matrixImageView.setImageDrawable(null)
        }
    }
}

// The tree's names: the library row's holder and its per-slot requests, Glide's CustomTarget.
private typealias MediaImageBinder = MediaLibraryViewHolder
private typealias ImageRequestToken = PosterRequest
private typealias ResourceTarget<T> = com.bumptech.glide.request.target.CustomTarget<T>

/**
 * The holder's requests array is indexed by slot; an entry is replaced whenever a new load starts
 * for that slot.
 */
private val MediaLibraryViewHolder.slotRequests: Array<PosterRequest?>
    get() = requests

/**
 * Applies the mirrored centre-crop once the reflection view has been laid out, then removes
 * itself (ImageLoadTarget adds it when the view has no size yet).
 */
class CenterCropLayoutListener(
    private val binder: MediaLibraryViewHolder,
    private val slot: Int,
    private val request: PosterRequest,
    private val imageView: ImageView,
    private val resource: Bitmap,
    private val matrixImageView: ImageView,
) : android.view.View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: android.view.View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        // onLayoutChange runs on every layout pass, so removing the listener first makes the
        // matrix apply only once per listener.
        v.removeOnLayoutChangeListener(this)
        MediaLibraryAdapter.applyCenterCropMatrix(binder, slot, request, imageView, resource, matrixImageView)
    }
}
