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

    override fun onResourceReady(resource: Bitmap) {
        val binder = this.binder
        val current = binder.slotRequests[slot]
        val request = this.request
        if (current === request) {
            imageView.setImageBitmap(resource)
            matrixImageView.setImageBitmap(resource)
            matrixImageView.scaleType = ImageView.ScaleType.MATRIX
            matrixImageView.scaleY = 1.0f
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
            matrixImageView.setImageDrawable(null)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        if (binder.slotRequests[slot] === request) {
            imageView.setImageDrawable(placeholder)
            matrixImageView.setImageDrawable(null)
        }
    }
}
