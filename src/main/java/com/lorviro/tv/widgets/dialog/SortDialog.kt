/*
 * A right-aligned, undimmed panel that lists filterTags as sort options through FilterRowAdapter.
 * Callers set filterTags, sortField and sortType before showing it. onShown then copies these into
 * the adapter and scrolls to the selected entry. initData attaches the focus and click listeners,
 * and initListeners attaches the adapter to the list.
 */
package com.lorviro.tv.widgets.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.lorviro.tv.base.BaseBindingDialog
import com.lorviro.tv.bean.FilterTagModel
import com.lorviro.tv.databinding.DialogFilterSortBinding
import unnamed.DetailFocusListener
import unnamed.FilterRowAdapter
import unnamed.ResponseCallback
import unnamed.ScrollToPositionRunnable
import unnamed.SortItemListener

class SortDialog(context: Context) :
    BaseBindingDialog<DialogFilterSortBinding>(context) {

    private val sortAdapter = FilterRowAdapter(1)

    var filterTags = emptyList<FilterTagModel>()

    var sortField = ""
    var sortType = ""
    internal var sortListener: ResponseCallback? = null

    companion object {
        const val defaultCode = 0
    }

    override fun inflateBinding(inflater: LayoutInflater): DialogFilterSortBinding {
        return DialogFilterSortBinding.inflate(inflater)
    }

    override fun getGravity(): Int = Gravity.END or Gravity.CENTER_VERTICAL
    override fun getDimAmount(): Float = 0f

    override fun onShown() {
        val sortField = sortField
        val sortType = sortType
        sortAdapter.selectedKey = sortField
        sortAdapter.ascending = sortType
        sortAdapter.setData(filterTags)
        // indexOfFirst gives -1 when no tag key equals sortField, and the scroll then falls back
        // to the first row.
        val sortIndex= filterTags.indexOfFirst { it.key == sortField }
        // Posted to the list's queue, so the scroll runs after setData and onShown have returned.
        binding.rlSort.post(ScrollToPositionRunnable(this, if (sortIndex >= 0) sortIndex else 0, 6))
    }

    override fun initData() {
        sortAdapter.onItemFocusListener = DetailFocusListener(6)
        sortAdapter.onItemClickListener = SortItemListener(sortAdapter, this, 0)

    }

    override fun initListeners() {
        binding.rlSort.adapter = sortAdapter
    }
}
