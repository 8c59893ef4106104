/*
 * Hosts the search screen, with a result view, a history view and a status view taken from the
 * layout. Clicks from the result and history views go to SearchActivityListener instances built on
 * this activity, and initData starts three SearchCollector jobs on the activity lifecycle.
 * saveSearchHistory keeps the history view's list and the stored SearchHistory.history in step.
 */
package com.lorviro.tv.modules.search

import android.os.Bundle
import android.view.View
import com.lorviro.framework.base.BaseVMActivity
import com.lorviro.tv.databinding.ActivitySearchLayoutBinding
import unnamed.BackPressCallback
import unnamed.BitmapUtils
import unnamed.SearchActivityListener
import unnamed.SearchCollector
import unnamed.SearchHistory
import unnamed.SetUtils

class SearchActivity : BaseVMActivity<ActivitySearchLayoutBinding, SearchViewModel>() {
    override fun initView(bundle: Bundle?) {
        statusView = binding.multiView
    }

    override fun initListener() {
        binding.searchResult.setOnMoviesClickListener(SearchActivityListener(this))
        binding.searchHistory.setOnHistoryClickListener(SearchActivityListener(this))

        onBackPressedDispatcher.addCallback(BackPressCallback(this, 1))
    }

    override fun initData() {
        BitmapUtils.launchOnLifecycle(this, SearchCollector(this, null, 0))
        BitmapUtils.launchOnLifecycle(this, SearchCollector(this, null, 1))
        BitmapUtils.launchOnLifecycle(this, SearchCollector(this, null, 2))
    }

    fun saveSearchHistory(key: String) {
        binding.searchHistory.apply {
            val list = historyList
            // Because apply is inline, this return leaves saveSearchHistory itself, so an empty
            // key changes neither list nor the view.
            if (key.isEmpty()) return
            // Removing the key and then inserting it at 0 keeps a single copy at the front: with
            // [a, b, c] and key b, the list becomes [b, a, c].
            if (list.contains(key)) {
                list.remove(key)
            }
            list.add(0, key)
            // Ten entries is the cap. An eleventh key pushes the size to 11, and the tail is
            // trimmed.
            if (list.size > 10) {
                SetUtils.removeLast(list)
                // Persist the trimmed list as a whole
                if (list.isNotEmpty()) {
                    val saved = SearchHistory.history
                    saved.clear()
                    saved.addAll(list)
                    SearchHistory.saveHistory()
                }
            } else {
                // Under the limit, only the key is moved to the front of the stored copy, with
                // one copy only.
                if (key.isNotEmpty()) {
                    val saved = SearchHistory.history
                    saved.remove(key)
                    saved.add(0, key)
                    SearchHistory.saveHistory()
                }
            }
            // The adapter draws historyList itself, so it must be told the data changed. The empty
            // view is hidden because the list now holds at least one key.
            mBinding.rlHistory.adapter?.notifyDataSetChanged()
            if (mBinding.groupHistory.visibility == View.GONE) {
                mBinding.groupHistory.visibility = View.VISIBLE
            }
            mBinding.emptyView.visibility = View.GONE
        }
    }
}
