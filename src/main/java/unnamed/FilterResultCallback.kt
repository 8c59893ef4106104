package unnamed

import android.view.View

/**
 * Shows or hides the filter-result row [row] of a media list: the row fades, and the list below
 * ([content]) slides by the row's height so it ends right under it.
 */
class FilterResultCallback(private val row: View, private val visible: Boolean, private val content: View, private val owner: Any?) : () -> Unit {
    override fun invoke() {
        val height = row.height.toFloat()
        if (visible) {
            row.visibility = View.VISIBLE
            row.alpha = 0f
            content.translationY = -height
            row.animate().alpha(1f).setDuration(200L).start()
            content.animate().translationY(0f).setDuration(200L).start()
        } else {
            row.animate().alpha(0f).setDuration(200L).withEndAction {
                row.visibility = View.GONE
                content.translationY = 0f
            }.start()
            content.animate().translationY(-height).setDuration(200L).start()
        }
    }
}
