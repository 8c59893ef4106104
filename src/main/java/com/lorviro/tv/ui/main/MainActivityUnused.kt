/*
 * The first commit's versions of members of MainActivity that the build does not hold as they were
 * (initListener, applyMediaLibraryRemovals), kept out of the build (see the README): the built
 * MainActivity has its own initListener, applyMediaLibraryRemovals; they need names that exist
 * nowhere here, or that the tree's classes lack or hide: getBinding, CallbackLambda, removeAll,
 * clear, id, showStatus, STATUS_COMPLETED, STATUS_EMPTY. It keeps the class's first-commit name.
 */
package com.lorviro.tv.ui.main

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.WindowManager
import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.base.entity.list.MediaLibraryList
import com.lorviro.framework.base.BaseVMActivity
import com.lorviro.framework.ui.MultipleStatusView
import com.lorviro.player.widget.util.PlatformUtil
import com.lorviro.trbox.widget.TrBoxGarbleItem
import com.lorviro.tv.R
import com.lorviro.tv.bean.MediaStateEvent
import com.lorviro.tv.databinding.ActivityMainBinding
import com.lorviro.tv.ui.main.view.HomeItemMediaLibrary
import com.lorviro.tv.ui.main.view.HomeItemMediaLibraryListView
import com.lorviro.tv.ui.main.view.HomeItemPlayListView
import com.lorviro.tv.ui.main.viewmodel.HomeViewModel
import com.lorviro.tv.utils.upgrade.AppUpgrade
import unnamed.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import me.jessyan.autosize.AutoSizeCompat
import unnamed.AccountHelper
import unnamed.ApiCallBlock
import unnamed.AppContext
import unnamed.AppUtils
import unnamed.AuthDirCache
import unnamed.BitmapUtils
import unnamed.CallbackLambda
import unnamed.CallbackRegistry
import unnamed.ConfigMapUtils
import unnamed.CoroutineLauncher
import unnamed.DispatchRunnable
import unnamed.FilterTagBuilder
import unnamed.HomeFlowCollector
import unnamed.KeyValuePair
import unnamed.KeyValueStore
import unnamed.LibraryRemovalBlock
import unnamed.LibrarySection
import unnamed.MainListAdapter
import unnamed.MediaLibraryRefresher
import unnamed.NetworkClient
import unnamed.PlayListClickHandler
import unnamed.PlayListRefreshBlock
import unnamed.PlayListSection
import unnamed.ResultMapper
import unnamed.ReturnToTopRunnable
import unnamed.ScrollListener
import unnamed.SessionChangeCallback
import unnamed.SessionHolder
import unnamed.StackListener
import unnamed.StartupTasks
import unnamed.StateEvent
import unnamed.SubtitleCallback
import unnamed.SuspendBlock
import unnamed.TaskLambda
import unnamed.PlayerSelectionPage
import unnamed.cm

class MainActivity : BaseVMActivity<ActivityMainBinding, HomeViewModel>(), StackListener {
    override fun initListener() {
        AppUtils.getStateHolder().addCallback(sessionCallback)
        getBinding().viewMenuInfo.setOnRefreshListener {
            observeData()
        }
        getBinding().rlRoot.setCheckHitDirection(1)
        getBinding().rlRoot.setHitFilter(CallbackLambda(20))
        getBinding().rlRoot.setOnHitCallback(CallbackLambda(21))
        getBinding().multiView.setOnRetryClickListener {
            observeData()
        }
    }

    /**
     * Within every LibrarySection, drops the items that match a removed library. Clears the
     * refresher cache for each removed library, then drops sections left empty.
     */
    private fun applyMediaLibraryRemovals(removedLibraries: List<MediaLibraryList>) {
        val current = adapter ?: return
        current.list.forEach { item ->
            if (item !is LibrarySection) return@forEach
            item.items.removeAll { adapterItem ->
                adapterItem is MediaLibraryList && removedLibraries.any { it.id == adapterItem.id }
            }
        }
        removedLibraries.forEach { library ->
            MediaLibraryRefresher.clear(library.id)
        }
        current.list.removeAll { item ->
            item is LibrarySection && item.items.isEmpty()
        }
        // After the removeAll above, every remaining LibrarySection has items, so this is true
        // exactly when any LibrarySection is left. Other row types do not count.
        val hasRemaining = current.list.any { item ->
            item is LibrarySection && item.items.isNotEmpty()
        }
        statusView?.showStatus(if (hasRemaining) MultipleStatusView.STATUS_COMPLETED else MultipleStatusView.STATUS_EMPTY)
        current.notifyDataSetChanged()
    }
}
