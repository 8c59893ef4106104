/*
 * Shows the episodes of what is playing inside the player, either as a horizontal card row
 * (rlEpisode) or as a 15-column button grid (rlEpisodeButton), with a group row above when a
 * series is split into groups. Episodes arrive through PlaybackStartEvent, which copies the
 * scope's list into allEpisodes. Unless the item type is "Video", it also groups the list, picks
 * the playing group and episode, and passes that group to showEpisodes and setCurrentEpisode.
 * setCurrentEpisode keeps pendingData and the highlighted item of both adapters in step, and
 * onStartLoad and onStopLoad move focus into and out of the lists. Sorting and the all-episodes
 * screen are opened from click handlers set in initListener; their results come back through
 * applySort and activityResultLauncher.
 */
package unnamed

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.tv.R
import com.lorviro.tv.bean.PlayerRecordModel
import com.lorviro.tv.databinding.FragmentEpisodeListBinding
import com.lorviro.tv.db.entity.SortEntity
import com.lorviro.tv.modules.media.player.PlayerActivity
import com.lorviro.tv.ui.movie_list.activity.EpisodeListActivity

class EpisodeListFragment :
    BaseEventFragment<FragmentEpisodeListBinding, EpisodeItemModel>() {

    /**
     * Used by onStartLoad, which focuses the selected button only below this position, and by
     * onStopLoad, where 30 or fewer episodes means groupIndex is read as a card position rather
     * than a group position.
     */
    private val buttonPageSize = 30
    /**
     * Set from the located group position in PlaybackStartEvent, but only for lists that are not
     * of type "Video"; stays -1 until then.
     */
    var groupIndex = -1

    /** The group row position focused last (-1: none yet); focus on another one switches groups. */
    var lastFocusedPosition = -1

    /** The pending 150 ms group switch of the group row. */
    var focusTask: Runnable? = null
    /**
     * The card row; playingItem is the highlighted episode, and sourceType is replaced by the item
     * type on each PlaybackStartEvent.
     */
    private val episodeAdapter = EpisodeSmallAdapter().apply {
        sourceType = "Episode"
        hasFocus = true
    }
    /**
     * focusPending left true lets onStartLoad move focus straight to the selected button.
     */
    val buttonAdapter = EpisodeButtonAdapter2().apply {
        focusPending = true
    }
    var groupAdapter: EpisodeGroupAdapter? = null
    /**
     * The full, ungrouped episode list, refilled on each PlaybackStartEvent that carries a
     * non-empty list; watch records are written into these entries.
     */
    private val allEpisodes = ArrayList<EpisodeItemModel>()
    /**
     * true shows the card row and false the button grid; the viewTypeSwitcher callback changes it.
     */
    private var isListMode = true
    /**
     * Stores the sort chosen in applySort.
     */
    private val scrollHelper = SortSettingsController(6, false)
    private var lifecycleHolder: MainUiRunnable? = null
    /**
     * Registered as a field initializer, so it exists before the fragment is created, as the
     * Activity Result API requires.
     */
    private val activityResultLauncher =
        registerForActivityResult(ResultContract(1), EpisodeSelectResultHandler(this))

    /** Card layout: the list mode (EpisodeListAction reads it so). */
    val isCard: Boolean get() = isListMode

    /** The play list the all-episodes screen is handed (the first commit's currentPlayList). */
    val episodeList: Any get() = AppUtils.getSecondaryScope().episodes

    /** The launcher whose result (the picked episode) comes back to this fragment. */
    val episodeLauncher get() = activityResultLauncher

    companion object {
        /**
         * Gives null when there is no playInfo or no stored sort; the second lookup key is true
         * only for items of type "Video".
         */
        fun currentSortEntity(): SortEntity? {
            return AppUtils.getSecondaryScope().playInfo?.let { info ->
                AppContainer.sortRepository().querySort(
                    info.parentGUID,
                    info.item?.type == "Video"
                )?.apply { guid = "${info.parentGUID}" }
            }
        }
    }

    /**
     * An unknown sortBy blanks the column label, and any sortType other than "ASC", null included,
     * shows the down arrow.
     */
    private fun updateSortLabels(sortBy: String?, sortType: String?) {
        binding.tvSortColumn.text = when (sortBy) {
            "create_time" -> requireContext().getString(R.string.sort_add_time)
            "sort_title" -> requireContext().getString(R.string.sort_title_simple)
            else -> ""
        }
        binding.ivSortType.setImageResource(
            if (sortType == "ASC") R.mipmap.icon_sort_up_default
            else R.mipmap.icon_sort_down_default
        )
    }

    override fun initView() {
        if (AppUtils.getSecondaryScope().playInfo != null) {
            currentSortEntity()?.let { updateSortLabels(it.sortBy, it.sortType) }
        }
    }

    override fun initListener() {
        binding.apply {
            llSort.onFocusChangeListener = FocusChangeHandler(6, this@EpisodeListFragment)
            EpisodeLocator.bindClick({
                // The dialog opens on the stored sort, and its choice goes to applySort.
                EpisodeSorter.createInstance().showDialog(requireActivity(), currentSortEntity()) { se ->
                    applySort(se)
                }
            }, llSort)
            // Only the card row and the button grid are swapped; the data in both adapters stays
            // as it is.
            viewTypeSwitcher.onViewTypeChangedListener = { isList ->
                isListMode = isList
                updateViewType()
            }
            EpisodeLocator.bindClick({
                // The play list is handed over through a static field; the picked episode
                // comes back through activityResultLauncher.
                EpisodeListActivity.episodeList = episodeList
                val intent = Intent(requireContext(), EpisodeListActivity::class.java)
                intent.putExtra("name", AppUtils.getSecondaryScope().playInfo?.item?.tvTitle ?: "")
                // The screen gets the guid of the episode in focus, or "" when none is set yet.
                intent.putExtra("playId", (pendingData as EpisodeItemModel?)?.guid ?: "")
                intent.putExtra("isCard", isListMode)
                // The card type is passed only in card mode; in grid mode the extra is null.
                intent.putExtra("cardType", if (isListMode) "SMALL" else null)
                intent.putExtra("isPlay", true)
                intent.putExtras(bundleOf("archive_guid" to AppUtils.getSecondaryScope().playInfo?.parentGUID))
                activityResultLauncher.launch(intent)
            }, tvAllEpisode)
        }
    }

    /** Applies the sort [se] chosen in the sort dialog (null: none chosen). */
    fun applySort(se: SortEntity?) {
        // A dismissed dialog with no choice changes nothing.
        if (se != null) {
            // While an import task runs, the sort is neither saved nor shown; only a toast
            // appears.
            if (!EnvironmentUtils.isImportTask()) {
                scrollHelper.saveSortToPrefs(requireContext(), se)
                updateSortLabels(se.sortBy, se.sortType)
                // The episodes are loaded again in the chosen order.
                val info = AppUtils.getSecondaryScope().playInfo
                val type = info?.item?.type
                // The reload needs both playInfo and its item type, and only happens when the host
                // is a PlayerActivity.
                if (info != null && type != null) {
                    (activity as? PlayerActivity)?.viewModel?.loadItemDetails(
                        type, info.parentGUID.orEmpty(), se.sortType, se.sortBy
                    )
                }
            } else {
                ToastUtil.showShort(getString(R.string.string_cloud_import_running), false)
            }
        }
    }

    /**
     * Syncs the switcher with isListMode and shows one list while hiding the other; entering card
     * mode also resets the selection to the first card.
     */
    fun updateViewType() {
        binding.apply {
            viewTypeSwitcher.setViewType(isListMode)
            if (isListMode) {
                rlEpisode.show()
                rlEpisodeButton.hide()
                rlEpisode.setSelectedPosition(0)
            } else {
                rlEpisode.hide()
                rlEpisodeButton.show()
            }
        }
    }

    override fun initData() {
        super.initData()
        binding.apply {
            rlEpisode.apply {
                setOrientation(LinearLayoutManager.HORIZONTAL)
                addItemDecoration(
                    GridSpacingItemDecoration(AppUtils.dpToPixels(40), 0, 0)
                )
                // Keeps horizontal focus from leaving the row at either end.
                setLeftAndRightLimitInRecyclerView(true)
                episodeAdapter.onItemListener =
                    SwitchingListener(this@EpisodeListFragment, episodeAdapter, 12)
                adapter = episodeAdapter
            }
            rlEpisodeButton.apply {
                addItemDecoration(
                    GridSpacingItemDecoration(
                        AppUtils.dpToPixels(18),
                        AppUtils.dpToPixels(18)
                    )
                )
                // With 15 columns, the positions 0 to 29 that onStartLoad checks against
                // buttonPageSize fill the first two rows.
                setSpanCount(15)
                // A tap in the grid goes to the same handler as the episode picked in the
                // all-episodes screen.
                buttonAdapter.onItemListener = EpisodeSelectResultHandler(this@EpisodeListFragment)
                adapter = buttonAdapter
            }
            rlEpisodeGroup.apply {
                setOrientation(LinearLayoutManager.HORIZONTAL)
                addItemDecoration(
                    GridSpacingItemDecoration(AppUtils.dpToPixels(28), 0, AppUtils.dpToPixels(12))
                )
                val groupListAdapter = EpisodeGroupAdapter()
                groupListAdapter.firstItemMarginStart = AppUtils.dpToPixels(40)
                // Kept so PlaybackStartEvent can later set this row's data and selected group.
                groupAdapter = groupListAdapter
                groupListAdapter.onItemListener =
                    SwitchingListener(this@EpisodeListFragment, groupListAdapter, 13)
                adapter = groupListAdapter
            }
            binding.viewTypeSwitcher.setViewType(isListMode)
            root.setFocusDirectionListener(pendingDialog)
        }
    }

    override fun onStartLoad() {
        if (isListMode) {
            // First tries the child that was focused last; only when that fails does it look up
            // the episode in focus.
            if (!binding.rlEpisode.requestRvPreFocusedChildFocus()) {
                val targetEpisode = pendingData as? EpisodeItemModel
                // Matches on guid: if pendingData has the guid of card 4, position 4 is selected
                // and its view is focused; no match yields NO_POSITION (-1) and focus goes to the
                // first visible card.
                val idx = episodeAdapter.list.indexOfFirst { (it as EpisodeItemModel?)?.guid == targetEpisode?.guid }.let {
                    if (it == -1) return@let RecyclerView.NO_POSITION
                    binding.rlEpisode.setSelectedPosition(it)
                    it
                }
                if (idx != RecyclerView.NO_POSITION) {
                    // If that card has no laid-out view yet, no focus is requested.
                    binding.rlEpisode.layoutManager?.findViewByPosition(idx)?.requestFocus()
                } else {
                    binding.rlEpisode.requestFocusOnFirstVisibleChild()
                }
            }
        } else {
            binding.rlEpisodeButton.apply {
                if (!requestRvPreFocusedChildFocus()) {
                    // Example: selected button 12 with focusPending set is focused directly, while
                    // button 40 (40 ≥ 30) falls back to the first visible button.
                    if (buttonAdapter.focusPending && buttonAdapter.selectedPosition() < buttonPageSize) {
                        layoutManager?.findViewByPosition(buttonAdapter.selectedPosition())?.requestFocus()
                    } else {
                        requestFocusOnFirstVisibleChild()
                    }
                }
            }
        }
    }

    override fun onStopLoad() {
        // After the view is destroyed there is nothing to focus.
        if (_binding == null) return
        // Example: 45 episodes with groupIndex 1 focus group 1 in the group row, while 20 episodes
        // focus position groupIndex in the card row.
        if (allEpisodes.isEmpty() || allEpisodes.size <= buttonPageSize) {
            binding.rlEpisode.setSelectedPosition(groupIndex)
            binding.rlEpisode.layoutManager?.findViewByPosition(groupIndex)?.requestFocus()
        } else if (groupIndex != -1) {
            binding.rlEpisodeGroup.setSelectedPosition(groupIndex)
            binding.rlEpisodeGroup.layoutManager?.findViewByPosition(groupIndex)?.requestFocus()
        }
    }

    fun showEpisodes(position: Int, episodes: List<EpisodeItemModel>) {
        // An empty list keeps the previous episodes on screen.
        if (episodes.isEmpty()) return
        buttonAdapter.setData(episodes)
        episodeAdapter.setData(episodes)
        binding.rlEpisode.setSelectedPosition(position)
        if (isListMode) {
            // Clearing the remembered child makes the next onStartLoad locate the episode in focus
            // instead of an old card.
            binding.rlEpisode.rvPreFocusedChild = null
            binding.rlEpisode.show()
            binding.rlEpisodeButton.hide()
        } else {
            binding.rlEpisode.hide()
            binding.rlEpisodeButton.show()
        }
    }

    fun setCurrentEpisode(item: EpisodeItemModel) {
        pendingData = item
        with(episodeAdapter) {
            // The old position is redrawn before playingItem changes, so the old row loses its
            // highlight; an item missing from the list gives null and is skipped.
            val oldPos = indexOfItem(playingItem)
            if (oldPos != null) notifyItemChanged(oldPos)
            playingItem = item
            val newPos = indexOfItem(item)
            if (newPos != null) notifyItemChanged(newPos)
        }
        with(buttonAdapter) {
            // The same unhighlight-then-highlight order as above, applied to the grid.
            val oldPos = positionOf(selectedEpisode)
            if (oldPos != null) notifyItemChanged(oldPos)
            selectedEpisode = item
            val newPos = positionOf(item)
            if (newPos != null) notifyItemChanged(newPos)
        }
    }

    override fun onEvent(event: PlayerEvent) {
        when (event) {
            is PlaybackStartEvent -> {
                AppUtils.getSecondaryScope().episodes.let { episodes ->
                    if (episodes.isNotEmpty()) {
                        allEpisodes.clear()
                        allEpisodes.addAll(episodes)
                        // "Video" items are not grouped; the playing guid picks the card, and with
                        // no match the first one is used.
                        if (AppUtils.getSecondaryScope().playInfo?.item?.type == "Video") {
                            var currentIndex = episodes.indexOfFirst { it.guid == AppUtils.getSecondaryScope().playInfo?.guid }
                            if (currentIndex < 0) currentIndex = 0
                            showEpisodes(currentIndex, episodes)
                            setCurrentEpisode(episodes[currentIndex])
                        } else {
                            val grouped = EpisodeLocator.groupEpisodes(episodes)
                            // Gives the group and the position within it of the playing guid,
                            // which are turned into Int below.
                            val (groupPos, episodePos) = EpisodeLocator.locate(
                                AppUtils.getSecondaryScope().playInfo?.guid ?: "", grouped
                            )
                            // Several groups show the group row; a single group shows its episode
                            // count instead.
                            if (grouped.size > 1) {
                                binding.rlEpisodeGroup.show()
                                binding.tvTotalEpisode.hide()
                                groupAdapter?.selectedPosition = groupPos.toInt()
                                groupAdapter?.setData(grouped)
                                binding.rlEpisodeGroup.setSelectedPosition(groupPos.toInt())
                            } else {
                                binding.rlEpisodeGroup.hide()
                                binding.tvTotalEpisode.show()
                                grouped.firstOrNull()?.let {
                                    binding.tvTotalEpisode.text =
                                        ResourceUtils.formatEpisodeTotal(R.string.total_count,
                                            it.items?.size ?: 0
                                        )
                                }
                            }
                            // The all-episodes link appears only with more than 7 groups.
                            if (grouped.size > 7) {
                                binding.tvAllEpisode.show()
                            } else {
                                binding.tvAllEpisode.hide()
                            }
                            groupIndex = groupPos.toInt()
                            val group = grouped[groupPos.toInt()].items ?: emptyList()
                            // The highlight is set before showEpisodes, so pendingData already
                            // holds this episode when the list is shown.
                            setCurrentEpisode(group[episodePos.toInt()])
                            showEpisodes(episodePos.toInt(), group)
                        }

                        // When pendingData is found in pendingItems, that position is selected in
                        // the card row.
                        val itemPos = pendingItems.indexOf(pendingData)
                        if (itemPos != -1) binding.rlEpisode.setSelectedPosition(itemPos)

                        // A missing type keeps the previous sourceType.
                        episodeAdapter.sourceType = AppUtils.getSecondaryScope().playInfo?.item?.type ?: episodeAdapter.sourceType
                        if (AppUtils.getSecondaryScope().playInfo?.item?.type == "Video") {
                            binding.llFoldContainer.show()
                            // The count covers the whole list, not one group, e.g. 12 episodes
                            // give the plural form for 12.
                            binding.tvFolderTotal.text = ResourceUtils.appContext.resources.getQuantityString(
                                R.plurals.movies_count_s,
                                episodes.size,
                                episodes.size
                            )
                            binding.llEpisode.hide()
                        } else {
                            binding.llEpisode.show()
                            binding.llFoldContainer.hide()
                        }
                    }
                }
            }
            is WatchEndEvent -> {
                (pendingData as? EpisodeItemModel)?.watched = 1
                // An index of -1 marks no row, so nothing is redrawn.
                if (event.index != -1) {
                    episodeAdapter.notifyItemChanged(event.index)
                    buttonAdapter.notifyItemChanged(event.index)
                }
            }
            is WatchingEvent -> {
                setCurrentEpisode(event.item)
            }
        }
    }

    private fun handleRefreshRecord(event: StateEvent) {
        // Copies ts and watched into every entry in allEpisodes whose guid matches itemGuid; no
        // list is redrawn here.
        if (event.type == "refresh_record") {
            with(event.payload as PlayerRecordModel) {
                allEpisodes.forEach {
                    if (it.guid == this.itemGuid) {
                        it.watchedTs = this.ts
                        it.watched = this.watched
                    }
                }
            }
        }
    }

    override fun onEvent(event: StateEvent) {
        handleRefreshRecord(event)
    }

    override fun onEventSticky(event: StateEvent) {
        // The sticky path also applies a record posted before this fragment was registered.
        handleRefreshRecord(event)
    }

    /** The episode in focus, as the player's episode actions (PlayerActionTask) read it. */
    val episodeItem: Any? get() = pendingData
}
