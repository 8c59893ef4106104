/*
 * A screen listing the entries of one folder, chosen by the "guid" intent extra. initView reads
 * that extra, bridges an ArrayObjectAdapter with FolderItemPresenter into the list view, and
 * attaches scroll and retry listeners. initData then calls loadData, which shows the loading state
 * and asks FolderApi for the list, sending results and errors to callbacks bound to the view
 * model. observeData starts two lifecycle collectors, one for items and one for sort. showFiles
 * swaps in the entries and shows content, and a companion helper animates the header between two
 * sizes.
 */
package com.lorviro.tv.modules.list.folder

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Bundle
import androidx.lifecycle.ViewModelLazy
import com.lorviro.framework.base.BaseVMActivity
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ActivityFolderListBinding
import unnamed.ClassifyViewModel
import unnamed.CoroutineLauncher
import androidx.leanback.widget.ArrayObjectAdapter
import unnamed.FolderActionCallback
import unnamed.FolderApi
import unnamed.FileModel
import unnamed.FilterChangeListener
import unnamed.FolderFilterCallback
import unnamed.FolderItemPresenter
import unnamed.FolderItemsCollector
import unnamed.FolderListErrorCallback
import unnamed.FolderListResultCallback
import unnamed.FolderSortCollector
import androidx.leanback.widget.ItemBridgeAdapter
import unnamed.ListViewListener
import unnamed.RetryClickListener
import unnamed.ToggleUpdateListener

class FolderListActivity : BaseVMActivity<ActivityFolderListBinding, FolderListViewModel>() {

    companion object {
        const val DEFAULT_REQUEST = 0

        // 按当前展开状态执行展开/收起动画
        @JvmStatic
        fun animateToggle(activity: FolderListActivity) {
            // This method only reads isExpanded: false runs the height from 96 to 48 and the title
            // from 56 to 32, and true runs both the other way.
            val headerHeightAnimator = if (!activity.isExpanded) {
                ValueAnimator.ofInt(96, 48)
            } else {
                ValueAnimator.ofInt(48, 96)
            }
            // Index 0 marks the height animator's updates and index 1 marks the title size
            // updates.
            headerHeightAnimator.addUpdateListener(ToggleUpdateListener(activity, 0))
            val titleSizeAnimator = if (!activity.isExpanded) {
                ValueAnimator.ofFloat(56f, 32f)
            } else {
                ValueAnimator.ofFloat(32f, 56f)
            }
            titleSizeAnimator.addUpdateListener(ToggleUpdateListener(activity, 1))

            val animSet = AnimatorSet()
            animSet.playTogether(headerHeightAnimator, titleSizeAnimator)
            // Set on the set after playTogether, this gives both animators the same 100 ms.
            animSet.duration = 100
            animSet.start()
        }
    }

    /**
     * Assigned in initView, so calling showFiles before initView throws.
     */
    private lateinit var wrapperAdapter: ArrayObjectAdapter

    private val viewModelLazy = ViewModelLazy(
        ClassifyViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )

    /**
     * Keeps its default when the intent carries no "guid" extra, and loadData passes it on
     * unchanged.
     */
    private var guid: String = ""

    override fun getLayoutId(): Int = R.layout.skeleton_favorite

    override fun initListener() {
        with(binding) {
            // A sort choice of the filter bar goes to the view model through FolderFilterCallback.
            val sortCallback = FolderFilterCallback(this@FolderListActivity)
            viewMoviesList.binding.filterView.setOnFilterTypeListener(object : FilterChangeListener {
                override fun filterTypeChange(type: Int) = sortCallback(type)
            })
        }
    }

    override fun observeData() {
        CoroutineLauncher.launchInLifecycle(this, FolderItemsCollector(this, null))
        CoroutineLauncher.launchInLifecycle(this, FolderSortCollector(this, null))
    }

    /**
     * Starts true, and animateToggle reads it to choose the animation direction.
     */
    var isExpanded = true // 用于控制布局是否展开

    override fun initView(savedInstanceState: Bundle?) {
        // The page's state view, as on the search page; read for the retry listener below.
        statusView = binding.multiView
        // The presenter's FolderActionCallback uses index 1, and the retry listener below uses
        // index 0.
        wrapperAdapter = ArrayObjectAdapter(FolderItemPresenter(FolderActionCallback(this, 1)))
        with(binding) {
            val listView = viewMoviesList.binding.rlMoviesList
            listView.adapter = ItemBridgeAdapter(wrapperAdapter)
            // getStringExtra returns null for a missing extra, which the check below skips.
            val extra = intent.getStringExtra("guid")
            if (extra != null) {
                guid = extra
            }
            listView.addOnScrollListener(ListViewListener(2, this@FolderListActivity))
        }
        // With statusView null, no retry listener is attached.
        statusView?.setOnRetryClickListener(RetryClickListener(FolderActionCallback(this, 0), 0))
    }

    /** Shows the folder's entries. */
    fun showFiles(files: List<FileModel>) {
        // With a null DiffCallback, setItems replaces the whole contents rather than diffing them.
        wrapperAdapter.setItems(files, null)
        binding.multiView.showContent()
    }

    /**
     * The first load takes the same path as any later call to loadData.
     */
    override fun initData() = loadData()

    override fun loadData() {
        val model = viewModel
        // The loading state goes up before the request, and showFiles later switches it to
        // content.
        binding.multiView.showLoading()
        // Both callbacks get the view model, not this activity.
        FolderApi.getFolderList(guid, FolderListResultCallback(model, 0), FolderListErrorCallback(model, 0))
    }

}
