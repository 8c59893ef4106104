/*
 * Shows the user's favorites as a tab row over a pager, with one FavoriteListFragment for each
 * filter type from the ViewModel. initView builds the tabs, selects the first, creates and
 * registers a fragment per type, installs the pager adapter and starts the ViewModel's load.
 * Fragments report scrolling back through onListScrolled, which slides the tab bar up with the
 * content. Per-type counts are read from countModel, which nothing in this class assigns, so they
 * stay null until it is set from outside.
 */
package com.lorviro.tv.ui.favorite

import android.os.Bundle
import androidx.fragment.app.Fragment
import android.util.Log
import android.view.ViewGroup

import androidx.lifecycle.viewModelScope

import com.lorviro.base.entity.media.FavoriteCountModel
import com.lorviro.framework.base.BaseVMActivity
import com.lorviro.trbox.widget.TrBoxHorizontalTabLayout
import com.lorviro.tv.databinding.ActivityFavoriteBinding
import com.lorviro.tv.ui.favorite.viewmodel.FavoriteViewModel
import com.lorviro.tv.widgets.moviesList.MoviesListView
import com.lorviro.tv.widgets.tab.FragmentTabView

import unnamed.BitmapUtils
import unnamed.CoroutineLauncher
import unnamed.FavoriteListFragment
import unnamed.FavoriteLoadTask
import unnamed.FragmentRemover
import unnamed.OnListScrollListener
import unnamed.SuspendTask
import unnamed.TabViewBinder
import unnamed.TabTitleViewHolder
import unnamed.ViewActionHandler
import unnamed.dp

class FavoriteActivity : BaseVMActivity<ActivityFavoriteBinding, FavoriteViewModel>(), OnListScrollListener {
    companion object {
        const val INITIAL_VALUE = 0
    }
    // 收藏数量
    var countModel : FavoriteCountModel? = null
    /**
     * Keyed by moviesType, so a repeated type replaces the earlier map entry while fragments still
     * holds both.
     */
    val fragmentsByType = LinkedHashMap<String, FavoriteListFragment>()
    /**
     * Kept in tab order, and this list rather than the map goes to the pager adapter, so pager
     * index matches tab index.
     */
    val fragments = ArrayList<FavoriteListFragment>()
    /**
     * Any type name not listed falls back to totalCount, and every branch yields null while
     * countModel is null.
     */
    fun getCountForType(type: String): Int? {
        return when (type) {
            "Movie" -> countModel?.movieCount
            "TV" -> countModel?.tvCount
            "Episode" -> countModel?.epiCount
            "Person" -> countModel?.personCount
            "LiveChannel" -> countModel?.liveChannelCount
            else -> countModel?.totalCount
        }
    }

    override fun onListScrolled(view: MoviesListView, scrollY: Int) {
        val tabIntervalHeight = binding.llTab.height
        val totalInterval = tabIntervalHeight + 200.dp
        // Once scrollY reaches the tab height plus 200.dp the bar stops following, so it keeps its
        // last offset.
        if(scrollY >= totalInterval) return
        val tabBar = binding.llTab
        // Negative scroll is clamped to 0, so the bar never moves below its resting place; a
        // duration of 0 makes the move immediate.
        val y = (if(scrollY > 0) scrollY else 0).toFloat()
        tabBar.animate().translationY(-y).setDuration(0).start()
    }
    override fun initData() {
        BitmapUtils.launchInScope(this , SuspendTask(this,null,5))
    }
    override fun initView(savedInstanceState: Bundle?) {
        val dataArray = viewModel.filterTypes
        val tabView: TrBoxHorizontalTabLayout = binding.tabView
        tabView.setTabLayoutAdapter(TabViewBinder(dataArray.map { getString(it.text) }))
        // 选中第一个标签
        Log.d("TrBoxHorizontalTabLayout", "setSelectedTabPosition: selectTabPosition: 0 focused: false")
        // Set before the focus and layout handling below, which reads selectedPosition.
        tabView.selectedPosition = INITIAL_VALUE
        val tabList = tabView.recyclerView
        if (tabList != null) {
            // A result other than -1 means a tab holds focus, so the list takes focus itself and
            // blocks its children from taking it.
            if (tabView.getFocusedTabPosition() != -1) {
                Log.d("TrBoxHorizontalTabLayout",
                    "setSelectedTabPosition: focusedTabPosition: " + tabView.getFocusedTabPosition())
                tabList.isFocusable = true
                tabList.isClickable = true
                tabList.isFocusableInTouchMode = true
                tabList.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            }
            if (tabList.childCount != 0) {
                for (i in 0 until tabList.childCount) {
                    val holder = tabList.findContainingViewHolder(tabList.getChildAt(i))
                    tabView.resetTab(holder as TabTitleViewHolder?)
                }
                Log.d("TrBoxHorizontalTabLayout", "setSelectedTabPosition: A selected")
                tabView.scrollAndSelectTab()
            } else {
                // 尚无子项时先滚动到选中位置，布局完成后再选中
                tabList.tabLayoutManager.scrollToPosition(tabView.selectedPosition)
                Log.d("TrBoxHorizontalTabLayout", "setSelectedTabPosition: B selected")
                tabList.selectAfterLayout = true
            }
        }
        tabView.setOnTabSelectedListener(ViewActionHandler(12,this))
        dataArray.forEach {
            val fragment = FavoriteListFragment()
            val arguments = Bundle()
            arguments.putString("favoriteType", it.moviesType)
            fragment.arguments = arguments
            fragment.scrollListener = this
            // Each fragment gets its type as the favoriteType argument plus references back to
            // this activity.
            fragment.favoriteActivity = this
            fragmentsByType[it.moviesType] = fragment
            fragments.add(fragment)
        }
        // Built after the loop so the adapter receives every fragment, and it receives a copy of
        // the list.
        val adapter = FragmentRemover(supportFragmentManager, ArrayList<Fragment>(fragments))
        binding.tabContent.adapter = adapter
        // Opens page INITIAL_VALUE, matching the tab selected above.
        FragmentTabView.selectTab(binding.tabContent, INITIAL_VALUE, 0, 0, true)
        // Passes viewModelScope as the scope, tying the favorite load to the ViewModel's lifetime.
        CoroutineLauncher.launch(viewModel.viewModelScope, null, FavoriteLoadTask(viewModel, null), 3)
    }
}
