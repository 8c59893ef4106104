/*
 * Shows search results in a four-column grid under a count title. setSearchResult first calls
 * updateResults, which clears the old items, reports their removal when there were any and sets
 * the title. Only then does it insert the new list at position 0, so the grid holds just the
 * latest results. Focused items zoom through a FocusZoomHighlight set on the adapter.
 */
package com.lorviro.tv.modules.search.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ViewSearchResultBinding
import me.jessyan.autosize.utils.AutoSizeUtils
import unnamed.FocusZoomHighlight
import androidx.recyclerview.widget.ListUpdateCallback
import unnamed.ListItemAdapter
import unnamed.MoviesClickListener
import unnamed.SwitchingListener
import unnamed.ViewActionHandler
import androidx.leanback.R as LeanbackR

class SearchResultView : ConstraintLayout {
    val mBinding: ViewSearchResultBinding

    val resultAdapter: ListItemAdapter
    var moviesClickListener: MoviesClickListener? = null

    /**
     * setSearchResult reuses this key, so it is the one from the last updateResults call, or empty
     * before any call.
     */
    private var searchKey: String = ""

    fun setOnMoviesClickListener(listener: MoviesClickListener) {
        moviesClickListener = listener
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        clipChildren = false
        clipToPadding = false
        mBinding = ViewSearchResultBinding.inflate(LayoutInflater.from(context), this)
        resultAdapter = ListItemAdapter().apply {
            itemClickListener = ViewActionHandler(28, this@SearchResultView)
        }
        mBinding.searchList.apply {
            realGridView.setNumColumns(4)
            realGridView.horizontalSpacing = AutoSizeUtils.dp2px(context, 40f)
            setVerticalSpacing(AutoSizeUtils.dp2px(context, 48f))
            setAdapter(resultAdapter)
            setOnFocusDirectionListener(
                SwitchingListener(
                    this@SearchResultView, realGridView, 25
                )
            )
        }
        // Focused results zoom by the medium factor (index 2)
        val zoomHighlight = FocusZoomHighlight()
        if (LeanbackR.fraction.lb_focus_zoom_factor_medium <= 0) {
            throw IllegalArgumentException("Unhandled zoom index")
        }
        zoomHighlight.zoomIndex = 2
        resultAdapter.focusHighlight = zoomHighlight
    }

    fun setSearchResult(list: List<MediaItemList>) {
        // For a list of 3 items, the title is built with quantity 3, the old items are removed,
        // and then the 3 are added.
        updateResults(list.size, searchKey)
        resultAdapter.addAllItems(0, list)
    }

    fun updateResults(resultSize: Int, searchKey: String) {
        // Drop the previous results and tell the adapter they are gone
        resultAdapter.items.clear()
        val listHolder = resultAdapter.differ
        val currentList = listHolder.itemList
        val size = currentList.size
        // With 8 old items, this reports removal of positions 0 through 7; an already empty list
        // sends no notification.
        if (size != 0) {
            currentList.clear()
            listHolder.observable.notifyItemRangeRemoved(0, size)
        }
        this.searchKey = searchKey
        // resultSize both picks the plural form and fills the format argument, so 1 and 5 can get
        // different wording.
        mBinding.tvTitle.text = context.resources.getQuantityString(
            R.plurals.search_contain_result,
            resultSize,
            resultSize
        )
    }
}
