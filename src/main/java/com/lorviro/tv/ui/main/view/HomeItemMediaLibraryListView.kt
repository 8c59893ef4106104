/*
 * Home-screen row for one media library. The title comes from the library, and the items are shown
 * as posters through a fixed-size MoviesVerticalAdapter. getMoviesAdapter exposes that adapter as
 * a BaseMoviesAdapter, so callers can reach updateStatus, markWatchedById and updatePlayback.
 * Focus on a poster is shown by switching its border width in onChildFocusChanged.
 */
package com.lorviro.tv.ui.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.lorviro.tv.R
import com.lorviro.tv.ui.main.adapter.movies.MoviesVerticalAdapter
import com.lorviro.tv.ui.main.adapter.movies.base.BaseMoviesAdapter
import com.lorviro.tv.ui.main.view.base.BaseHomeItemView
import com.lorviro.tv.widgets.NiceImageView
import unnamed.ListSelectorBase
import unnamed.AppContext
import unnamed.AppUtils
import unnamed.ColorResolver
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import unnamed.ListUtils2
import unnamed.MediaLibraryListItem

class HomeItemMediaLibraryListView : BaseHomeItemView<MediaLibraryListItem, MoviesVerticalAdapter> {

    var tv_title: TextView? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override val itemDecoration: ItemDecoration
        get() {
        val decoration = AppContext.getMainListItemDecoration()

        return decoration
    }

    fun getMoviesAdapter(): BaseMoviesAdapter? {
        return adapter
    }

    override fun initViews() {
        tv_title = findViewById(R.id.tv_media_name)
    }

    override fun onBindData(data: ListSelectorBase) {
        data as MediaLibraryListItem
        // A library with no title shows an empty string, so no text is left over from an earlier
        // bind.
        tv_title?.text = data.mediaLibrary.title ?: ""

        (adapter as? MoviesVerticalAdapter)?.setList(ListUtils2.toList(data.list))
    }

    override fun onChildFocusChanged(itemView: View, hasFocus: Boolean) {
        val imageView: NiceImageView? = itemView.findViewById(R.id.media_poster)
        // The colour is the same in both states; only the zero width hides the border.
        imageView?.setBorder(if (hasFocus) AppUtils.dpToPixels(4) else 0, ColorResolver.getColor(R.color.border_border_4))
    }

    override fun createAdapter(): MoviesVerticalAdapter {
        // isFixedSize is set before the adapter is returned, so it is in place before the first
        // bind.
        val adapter = MoviesVerticalAdapter(true)
        adapter.isFixedSize = true
        return adapter
    }
}
