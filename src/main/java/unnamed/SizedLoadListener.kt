package unnamed

import android.view.View
import android.widget.ImageView

/**
 * Waits for the first layout that gives [view] a real size, then loads [url] at that size through
 * AppUtils2.loadImageWithSize and removes itself.
 */
class SizedLoadListener(
    private val view: ImageView,
    private val url: String?,
    private val placeholderResId: Int,
    private val errorResId: Int
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        val width = right - left
        val height = bottom - top
        if (width <= 0 || height <= 0) return
        view.removeOnLayoutChangeListener(this)
        AppUtils2.loadImageWithSize(view, url, placeholderResId, errorResId, width, height)
    }
}
