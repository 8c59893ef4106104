/*
 * Shows past search keys as wrapping chips, or an empty view when there are none. The constructor
 * reloads the SearchHistory.history cache from the store and copies it into historyList. It then
 * chooses whether the empty view or the history group is visible. The adapter draws historyList,
 * so callers that change it must notify the adapter.
 */
package com.lorviro.tv.modules.search.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.lorviro.tv.databinding.ViewSearchHistoryBinding
import me.jessyan.autosize.utils.AutoSizeUtils
import unnamed.ClickDispatcher
import unnamed.HistoryAdapter
import unnamed.ListUtils2
import unnamed.SearchHistory
import unnamed.SearchListener
import unnamed.StringUtils2
import unnamed.ViewActionHandler

class SearchHistoryView : ConstraintLayout {
    /**
     * addAll at the end of the constructor copies entries into this list, so it is separate from
     * SearchHistory.history and both must be updated.
     */
    @JvmField
    val historyList = ArrayList<String>()

    val mBinding: ViewSearchHistoryBinding

    var historyClickListener: SearchListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        clipChildren = false
        clipToPadding = false
        setPadding(
            AutoSizeUtils.dp2px(context, 30f),
            AutoSizeUtils.dp2px(context, 96f),
            AutoSizeUtils.dp2px(context, 96f),
            AutoSizeUtils.dp2px(context, 96f)
        )

        mBinding = ViewSearchHistoryBinding.inflate(LayoutInflater.from(context), this)
        mBinding.rlHistory.apply {
            layoutManager = FlexboxLayoutManager(this.context).apply {
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.WRAP
            }
            adapter = HistoryAdapter(this.context, historyList).apply {
                clickListener = ViewActionHandler(27, this@SearchHistoryView)
            }
        }

        val cached = SearchHistory.history
        // Clearing first stops a second construction from appending the stored entries twice.
        cached.clear()
        val stored = SearchHistory.store.getString("searchHistoryKey")
        // A missing or empty stored value leaves the cache empty, which leads to the empty view
        // below.
        if (stored != null && stored.length > 0) {
            try {
                // The stored value is one string that is split on a fixed delimiter into separate
                // keys. If the split throws, the cache stays empty.
                cached.addAll(StringUtils2.split(stored, arrayOf("@~^&TRIM&^~@")))
            } catch (e: Exception) {
                // Unreadable stored history is ignored
            }
        }
        historyList.addAll(ListUtils2.toList(cached))

        if (historyList.isEmpty()) {
            mBinding.emptyView.visibility = View.VISIBLE
            mBinding.groupHistory.visibility = View.GONE
        } else {
            mBinding.emptyView.visibility = View.GONE
            mBinding.groupHistory.visibility = View.VISIBLE
        }

        mBinding.tvClear.setOnClickListener(ClickDispatcher(14, this))
    }

    fun setOnHistoryClickListener(historyClickListener: SearchListener) {
        this.historyClickListener = historyClickListener
    }
}
