/*
 * Home-screen row listing media libraries through a MediaLibraryAdapter, under a fixed media
 * library title and with the main list item decoration. onBindData requires a MediaLibraryItem,
 * and the cast throws for anything else. Its list is passed on only when the current adapter is a
 * MediaLibraryAdapter; otherwise it is silently dropped.
 */
package com.lorviro.tv.ui.main.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.lorviro.tv.R
import com.lorviro.tv.ui.main.view.base.BaseHomeItemView
import unnamed.ListSelectorBase
import unnamed.AppContext
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import unnamed.MediaLibraryAdapter
import unnamed.MediaLibraryItem

class HomeItemMediaLibrary : BaseHomeItemView<MediaLibraryItem, MediaLibraryAdapter> {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    var tv_title: TextView? = null

    override val itemDecoration: ItemDecoration
        get() {
        // Fetched again on each read of the property rather than stored.
        return AppContext.getMainListItemDecoration()
    }

    override fun initViews() {
        tv_title = findViewById(R.id.tv_title)
        tv_title?.text = this.context.getString(R.string.media_library)
    }

    override fun onBindData(data: ListSelectorBase) {
        data as MediaLibraryItem
        tv_title?.text = this.context.getString(R.string.media_library)

        val mediaLibraryAdapter: MediaLibraryAdapter? = this.adapter as? MediaLibraryAdapter
        mediaLibraryAdapter?.setList(data.list)
    }

    override fun createAdapter(): MediaLibraryAdapter {
        return MediaLibraryAdapter()
    }
}
