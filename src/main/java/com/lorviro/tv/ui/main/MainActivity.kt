/*
 * Runs the home screen: a vertical list of play list, media library and media item rows, with a
 * menu bar above it. initView builds the adapter, the scroll listener and the global filter label
 * maps, and starts background fetches. initListener wires refresh, retry and the focus hand-off to
 * the menu, and initData starts the flow collectors. observeData is the single full-reload path,
 * used by new intents, the menu refresh and the retry button. onResume does lighter refreshes, and
 * EventBus watched events patch single items in place.
 */
package com.lorviro.tv.ui.main

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.viewModelScope
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.base.entity.list.MediaAlbumModel
import com.lorviro.framework.base.BaseVMActivity
import com.lorviro.framework.ui.MultipleStatusView
import com.lorviro.player.widget.util.PlatformUtil
import com.lorviro.trbox.widget.TrBoxGarbleItem
import com.lorviro.tv.R
import com.lorviro.tv.bean.ClassifyModel
import com.lorviro.tv.ui.movie_list.activity.CategoryListActivity
import com.lorviro.tv.ui.movie_list.activity.MediaLibraryListActivity
import unnamed.ListSelectorBase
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
import unnamed.ChildViewClickListener
import unnamed.MediaNavigator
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
import unnamed.type
import unnamed.payload
import unnamed.SubtitleCallback
import unnamed.SuspendBlock
import unnamed.TaskLambda
import unnamed.PlayerSelectionPage

class MainActivity : BaseVMActivity<ActivityMainBinding, HomeViewModel>(), StackListener {

    /**
     * Created in initView and null until then, so the event and key handlers guard it with ?. or
     * an early return.
     */
    var adapter: MainListAdapter? = null
    var scrollListener: ScrollListener? = null
    /**
     * Time of the back press that showed the exit hint; 0 means there has been none yet.
     */
    var lastBackPressTime: Long = 0
    /**
     * Built on first use, whether that is the daily tip in initView or a permission result.
     */
    val appUpgrade by lazy { AppUpgrade(this, lifecycle) }
    /**
     * Removed from mainHandler in onDestroy, so a pending post cannot run after the activity is
     * gone.
     */
    var pendingRunnable: DispatchRunnable? = null
    /**
     * While this is true, onResume skips its play list and library refresh.
     */
    var isFirstResume = true
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Added to the state holder in initListener and removed in onDestroy.
     */
    val sessionCallback = SessionChangeCallback(0, this)

    /**
     * Full reload. lastId is bumped first, and onResume passes this counter to LibraryRemovalBlock
     * as its request id. Both running jobs are cancelled, and the loading flag, pending items and
     * data are cleared, before the new refresh job starts, so old work does not carry on into the
     * fresh state.
     */
    override fun observeData() {
        BitmapUtils.getStackNotifier().dispatch(TaskLambda(14))
        adapter?.resetState()
        viewModel.let { vm ->
            vm.lastId += 1
            vm.refreshJob?.cancel()
            vm.loadJob?.cancel()
            vm.loading = false
            vm.pendingItems.clear()
            vm.clearData()
            vm.refreshJob = CoroutineLauncher.launch(vm.viewModelScope, null, SuspendBlock(vm, null, 10), 3)
        }
    }

    fun refreshAdapter() {
        adapter?.notifyDataSetChanged()
    }

    /**
     * Marks one media item watched or unwatched after a movie_watched event. Only the first
     * LibrarySection row whose items hold the event's gid is updated, and the search stops there;
     * a status of true, for example, sets watched to 1. If that row is off screen its view holder
     * is null, so only the data changes, and the next bind shows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StateEvent) {
        if (event.type != "movie_watched") return
        val statusEvent = event.payload as? MediaStateEvent ?: return
        val multiTypeAdapter = adapter ?: return
        multiTypeAdapter.list.forEachIndexed { index, item ->
            val streamData = item as? LibrarySection ?: return@forEachIndexed
            val listCards = streamData.items
            val mediaIndex = listCards.indexOfFirst {
                (it as MediaItemList).guid == statusEvent.gid
            }
            if (mediaIndex == -1) return@forEachIndexed
            val target = listCards[mediaIndex] as MediaItemList
            target.watched = if (statusEvent.status) 1 else 0
            val list = binding.tbgListView.findViewHolderForAdapterPosition(index) ?: return
            val v = list.itemView
            // A library row redraws just that card with the payload_watched partial update; any
            // other row view is rebound whole.
            if (v is HomeItemMediaLibraryListView) {
                val moviesAdapter = v.getMoviesAdapter() ?: return
                if (mediaIndex in 0 until moviesAdapter.itemCount) {
                    moviesAdapter.notifyItemChanged(mediaIndex, "payload_watched")
                }
            } else {
                multiTypeAdapter.notifyItemChanged(index)
            }
            return
        }
    }

    /**
     * Keeps the display on while the home screen is shown. The EventBus registration here is
     * undone in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        val runnable = pendingRunnable
        if (runnable != null) {
            mainHandler.removeCallbacks(runnable)
        }
        pendingRunnable = null
        // Removes this activity from the stack notifier list it joined in initView.
        val listeners = BitmapUtils.getStackNotifier().listeners
        if (listeners.contains(this)) {
            listeners.remove(this)
        }
        AppUtils.getStateHolder().callbacks.remove(sessionCallback)
    }

    /**
     * Each fetch on the main thread reapplies the AutoSize density, so layouts keep the adapted
     * scale; fetches from other threads get the resources unchanged.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AutoSizeCompat.autoConvertDensityOfGlobal(resources)
        }
        return resources
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so the upgrade helper receives the answers to permission requests it made.
        appUpgrade.onPermissionResult(requestCode, permissions, grantResults)
    }

    override fun getLayoutId(): Int = R.layout.skeleton_home

    /**
     * A new intent to the running activity shows the current user name again and reloads the whole
     * screen.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val viewMenuInfo = binding.viewMenuInfo
        val userInfo = AccountHelper.userManager().getUserInfo()
        if (userInfo != null) {
            viewMenuInfo.binding.fbPerson.setText(userInfo.username)
        }
        observeData()
    }

    override fun initListener() {
        AppUtils.getStateHolder().addCallback(sessionCallback)
        binding.viewMenuInfo.setOnRefreshListener {
            observeData()
        }
        binding.rlRoot.setCheckHitDirection(1)
        // Up from the top row reaches the menu bar.
        binding.rlRoot.setHitFilter { _, direction -> direction == View.FOCUS_UP }
        binding.rlRoot.setOnHitCallback { _, _ -> binding.viewMenuInfo.requestFocus() }
        binding.multiView.setOnRetryClickListener {
            observeData()
        }
    }

    /**
     * Starts four collectors, each bound to this activity and told apart only by their last
     * argument.
     */
    override fun initData() {
        BitmapUtils.launchCollect(this, HomeFlowCollector(this, null, 0))
        BitmapUtils.launchCollect(this, HomeFlowCollector(this, null, 1))
        BitmapUtils.launchCollect(this, HomeFlowCollector(this, null, 2))
        BitmapUtils.launchCollect(this, HomeFlowCollector(this, null, 3))
    }

    override fun initView(savedInstanceState: Bundle?) {
        statusView = binding.multiView
        val viewMenuInfo = binding.viewMenuInfo
        val userInfo = AccountHelper.userManager().getUserInfo()
        if (userInfo != null) {
            viewMenuInfo.binding.fbPerson.setText(userInfo.username)
        }
        val tbgListView = binding.tbgListView
        val mainListAdapter = MainListAdapter()
        adapter = mainListAdapter
        // A click inside a row gives the row position and the child position, which openRowItem
        // resolves.
        mainListAdapter.onItemListener = object : ChildViewClickListener {
            override fun onItemClick(position: Int, childPosition: Int) = openRowItem(position, childPosition)
        }
        // One handler class serves both the play list click and its error callback.
        mainListAdapter.onPlayListCallback = PlayListClickHandler(this)
        mainListAdapter.onPlayListErrorCallback = PlayListClickHandler(this)
        tbgListView.setAdapter(mainListAdapter)

        val listener = ScrollListener(this, tbgListView)
        scrollListener = listener
        tbgListView.addOnScrollListener(listener)

        // Joins the stack notifier's listener list; onDestroy removes it.
        BitmapUtils.getStackNotifier().listeners.add(this)
        StartupTasks.run(null, 2)
        // The stored language is always refreshed
        val forceRefresh = true
        val currentLanguage = KeyValueStore().getString("iso_language_storage_zh-CN")
        if (currentLanguage == null || currentLanguage == "" || forceRefresh) {
            // Runs on a scope built from Dispatchers.IO rather than the view model's scope, so it
            // is not tied to the view model's lifetime.
            CoroutineLauncher.launch(CoroutineLauncher.scopeOf(kotlinx.coroutines.Dispatchers.IO), null, SuspendBlock("zh-CN", null, null, 11), 3)
        }
        // The filter label maps are shared static state on FilterTagBuilder, filled from this
        // activity's resources, so they carry the language that was active when the home screen
        // was created. Keys are the raw filter values, and values are the localized labels.
        FilterTagBuilder.resolutionsMap = ConfigMapUtils.mapOfPairs(
            KeyValuePair("480p", getString(R.string.resolutions_480p)),
            KeyValuePair("720p", getString(R.string.resolutions_720p)),
            KeyValuePair("1080p", getString(R.string.resolutions_1080p)),
            KeyValuePair("4k", getString(R.string.resolutions_4k)),
            KeyValuePair("8k", getString(R.string.resolutions_8k)),
            KeyValuePair("Others", getString(R.string.others))
        )
        FilterTagBuilder.colorRangeMap = ConfigMapUtils.mapOfPairs(
            KeyValuePair("DolbyVision", getString(R.string.dolby_vision)),
            KeyValuePair("HDR10", getString(R.string.hdr_10)),
            KeyValuePair("HLG", getString(R.string.hlg)),
            KeyValuePair("SDG", getString(R.string.sdg)),
            KeyValuePair("Others", getString(R.string.others)),
        )
        FilterTagBuilder.audioTypeMap = ConfigMapUtils.mapOfPairs(
            KeyValuePair("DolbySurround", getString(R.string.dolby_surround)),
            KeyValuePair("DolbyAtmos", getString(R.string.dolby_atmos)),
            KeyValuePair("'DTS-HD'", getString(R.string.dts_hd)),
            KeyValuePair("DTS", getString(R.string.dts)),
            KeyValuePair("Stereo", getString(R.string.stereo)),
            KeyValuePair("Others", getString(R.string.others)),
        )
        FilterTagBuilder.decadesMap = ConfigMapUtils.mapOfPairs(
            KeyValuePair("Recent", getString(R.string.decades_recent)),
            KeyValuePair("Others", getString(R.string.others)),
        )
        // Recognition status keys are the codes 1 to 3, held as strings.
        FilterTagBuilder.recognitionStatusMap = ConfigMapUtils.mapOfPairs(
            KeyValuePair("1", getString(R.string.un_match)),
            KeyValuePair("2", getString(R.string.matched)),
            KeyValuePair("3", getString(R.string.nfo_match)),
        )
        CallbackRegistry.register(TaskLambda(5))
        // Providers and servers are each fetched only when AppContext holds no cached value.
        if (AppContext.cachedProviders == null) {
            NetworkClient.request(ApiCallBlock(1, null, 3), ResultMapper(null, 1), SubtitleCallback(null, 1), false)
        }
        if (AppContext.cachedServers == null) {
            NetworkClient.request(ApiCallBlock(1, null, 4), ResultMapper(null, 2), SubtitleCallback(null, 2), false)
        }

        AuthDirCache.refresh()
        appUpgrade.showTipOnceADay()
        PlatformUtil.initPlatform(PlatformUtil.PlatformType.TV)
    }

    /**
     * On a later resume with no session, the play lists are refreshed and the libraries are
     * checked for removal, both on the view model scope.
     */
    override fun onResume() {
        super.onResume()
        if (!isFirstResume && SessionHolder.session == null) {
            val model = viewModel
            CoroutineLauncher.launch(model.viewModelScope, null, PlayListRefreshBlock(model, null, 12), 3)
            val onChanged: (List<MediaAlbumModel>) -> Unit = this::applyMediaLibraryRemovals
            // Captured now, so the removal check carries the lastId that was current at this
            // resume, even if observeData bumps it meanwhile.
            val requestId = model.lastId
            CoroutineLauncher.launch(model.viewModelScope, null, LibraryRemovalBlock(model, requestId, onChanged, null), 3)
        }
    }

    /**
     * Called with the server's current libraries when one of the shown libraries was removed.
     */
    private fun applyMediaLibraryRemovals(removedLibraries: List<MediaAlbumModel>) {
        // The refresher puts the current libraries into the library row and drops the rows of
        // libraries that are gone.
        MediaLibraryRefresher(
            1, this, MainActivity::class.java, "applyMediaLibraryRemovals",
            "applyMediaLibraryRemovals(Ljava/util/List;)V", 0, 1
        ).invoke(removedLibraries)
    }

    /**
     * A click in a row: a library opens its list, a classify tile the list of its type, a media
     * item its detail page.
     */
    private fun openRowItem(position: Int, childPosition: Int) {
        // Returns quietly when the row is not a ListSelectorBase or when childPosition is past the
        // end of its items.
        val row = adapter?.getItem(position) as? ListSelectorBase ?: return
        val item = row.items.getOrNull(childPosition) ?: return
        when (item) {
            is MediaAlbumModel -> startActivity(
                Intent(this, MediaLibraryListActivity::class.java).putExtra("media", item)
            )
            is ClassifyModel -> startActivity(
                Intent(this, CategoryListActivity::class.java).putExtra("type", item.type)
            )
            else -> MediaNavigator.openDetail(this, item)
        }
    }

    /**
     * Back key: when focus is in a row of another kind than the first, the list scrolls back to
     * the top; otherwise two presses within 2000 ms exit. For example, a press at 10000 ms shows
     * the hint. Another press at 11500 ms (1500 ≤ 2000) finishes the activity, while one at 12500
     * ms (2500 > 2000) shows the hint again.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val focusedView = TrBoxGarbleItem.findGarbleItemAncestor(binding.rlRoot.findFocus())
            // Exit is allowed when no row item has focus, or when the focused one has the first
            // row's view type: a play list view when row 0 is a PlayListSection, otherwise a media
            // library view.
            val canExit = if (focusedView != null) {
                if (adapter?.getItem(0) is PlayListSection) focusedView is HomeItemPlayListView else focusedView is HomeItemMediaLibrary
            } else {
                true
            }

            if (!canExit) {
                // The fling is stopped first, so it cannot override the posted scroll to the top.
                binding.tbgListView.stopScroll()
                binding.tbgListView.post(ReturnToTopRunnable(this, 0))
                return true
            }

            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                PlayerSelectionPage.show(getString(R.string.press_again_to_exit_the_application), false)
                // Only the press that shows the hint records the time, so the window counts from
                // that first press.
                lastBackPressTime = System.currentTimeMillis()
                return true
            }

            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
