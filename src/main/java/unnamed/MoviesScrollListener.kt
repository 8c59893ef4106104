/*
 * Reacts to scrolling of a movies list. loadMore is forwarded to the view's handler.
 * updateTitleOffset records the list's vertical offset on the view and reports it to onScroll. It
 * then slides the title, folder-info and filter headers up with the content.
 */
package unnamed

import android.view.View
import com.lorviro.tv.widgets.moviesList.MoviesListView

class MoviesScrollListener(private val view: MoviesListView) : MoviesScrollHandler(2, 3) {


    override fun notifyMoviesHandle() {
        view.onMoviesHandle?.loadMore()
    }

    override fun updateTitleOffset() {
        view.binding.apply {
            view.scrollOffset = rlMoviesList.computeVerticalScrollOffset()

            val offset = view.scrollOffset

            view.onScroll?.onScrolled(view, offset)

            if (offset <= 0) {
                clTitle.animate().translationY(0f).setDuration(0).start()
                llFolderInfo.animate().translationY(0f).setDuration(0).start()
                llFilterResult.animate().translationY(0f).setDuration(0).start()
            } else {

                // Falls back to 100dp while the title has not been laid out and its height is
                // still 0.
                val titleHeight = clTitle.height.takeIf { it > 0 } ?: AppUtils.dpToPixels(100)

                val baseMaxOffset = if (llFolderInfo.visibility == View.VISIBLE) titleHeight + llFolderInfo.height else titleHeight

                // Headers follow the scroll only until they are fully moved out of view
                val max1 = baseMaxOffset + AppUtils.dpToPixels(50) + view.titleTopMargin.toInt()

                // Example: a 300px title, folder info gone, dpToPixels(50) giving 150 and a top
                // margin of 0 make max1 450, so an offset of 600 stops the title at -450.
                val titleOffset = if (offset > max1) max1 else offset

                val max2 = AppUtils.dpToPixels(134) + view.titleTopMargin.toInt()

                val filterOffset = if (offset > max2) max2 else offset


                clTitle.animate().translationY(-titleOffset.toFloat()).setDuration(0).start()

                // Filter results use their own cap of 134dp plus the top margin, so they can stop
                // at a different height from the title and folder info.
                llFilterResult.animate().translationY(-filterOffset.toFloat()).setDuration(0).start()
                llFolderInfo.animate().translationY(-titleOffset.toFloat()).setDuration(0).start()
            }
        }
    }


}
