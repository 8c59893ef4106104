package unnamed

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll listener of a media list: when the last visible item comes within [threshold] items of
 * the end and no page is loading, it marks loading and asks for the next page ([onLoadMore]).
 */
class LoadMoreHelper(private val owner: Any?, private val context: Context, private val threshold: Int = 6) :
    RecyclerView.OnScrollListener() {
    @JvmField
    var isLoading: Boolean = false

    @JvmField
    var onLoadMore: (() -> Unit)? = null

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (isLoading || dy <= 0) return
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val count = manager.itemCount
        if (count > 0 && manager.findLastVisibleItemPosition() >= count - threshold) {
            val action = onLoadMore ?: return
            isLoading = true
            action()
        }
    }
}
