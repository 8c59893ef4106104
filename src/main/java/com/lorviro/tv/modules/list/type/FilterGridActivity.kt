package com.lorviro.tv.modules.list.type

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lorviro.framework.base.BaseViewModel
import com.lorviro.framework.base.BaseVMActivity
import com.lorviro.tv.R
import com.lorviro.tv.modules.login.LoginActivity
import unnamed.AppContainer
import unnamed.MediaNavigator

/**
 * Base of the other version's classify and folder screens (a filter panel beside a grid): after
 * the views are made, the filter bar gets its listener (initFilterView) and the first load runs
 * (loadData).
 */
abstract class FilterGridActivity<DB : ViewBinding, VM : BaseViewModel> : BaseVMActivity<DB, VM>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFilterView()
        loadData()
    }

    /** Sets the filter bar's listener. */
    open fun initFilterView() {}

    /** Focuses the grid: its first cell on a first focus (below the header row when [hasHeader]), else its first shown cell. */
    fun requestCustomFocus(activity: Activity, grid: MovieGridView, firstFocus: Boolean = true, hasHeader: Boolean = false) {
        grid.requestItemFocus(firstFocus, hasHeader)
    }

    /**
     * The focus leaves the filter panel ([focusedView]) toward [direction]: the grid takes it only
     * to the right, so moving within the panel does not drop into the grid.
     */
    fun disableRecyclerViewReceiveFocus(direction: Int, focusedView: View?, activity: Activity) {
        val grid = activity.findViewById<MovieGridView>(R.id.recycler_view) ?: return
        grid.descendantFocusability =
            if (direction == View.FOCUS_RIGHT) ViewGroup.FOCUS_AFTER_DESCENDANTS else ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }

    /** Opens the login page of the current server. */
    fun goLogin() {
        val server = AppContainer.getInstance().getCurrentServer() ?: return
        LoginActivity.start(this, server)
    }

    /** Opens the detail of [item] (the grid's [position]). */
    fun goDetail(activity: Activity, item: Any?, position: Int = 0) {
        MediaNavigator.openDetail(activity, item)
    }
}
