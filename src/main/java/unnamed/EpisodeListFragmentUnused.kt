/*
 * The first commit's versions of members of EpisodeListFragment that the build does not hold as
 * they were (initListener, initData), kept out of the build (see the README): the built
 * EpisodeListFragment has its own initListener, initData; they need names that exist nowhere here,
 * or that the tree's classes lack or hide: StateHelper, showShort, setOnViewTypeChangedListener,
 * foregroundBacklinkSetting, AllEpisodesActivity, currentPlayList, isDownloadActivity,
 * orientation, GridSpacingItemDecoration, viewHolderFactory, ViewHolderFactory,
 * SpacingItemDecoration, spanCount, focusDirectionListener. It keeps the class's first-commit
 * name.
 */
package unnamed

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.tv.R
import com.lorviro.tv.bean.PlayerRecordModel
import com.lorviro.tv.databinding.FragmentEpisodeListBinding
import com.lorviro.tv.db.entity.SortEntity

/**
 * Episode list of the player: a sort control, a list/grid switch, an all-episodes link, and three
 * lists for episode cards, episode buttons and episode-range groups.
 */
class EpisodeListFragment :
    BaseEventFragment<FragmentEpisodeListBinding, EpisodeItemModel>() {
    /**
     * Wires the sort dialog, the view-type switch, the backlink setting and the all-episodes page
     * to their controls.
     */
    override fun initListener() {
        binding.apply {
            llSort.onFocusChangeListener = FocusChangeHandler(6, this@EpisodeListFragment)
            EpisodeLocator.bindClick({
                // The dialog starts from the current sort entity and hands back a copy with the
                // chosen column and order; a null answer changes nothing.
                EpisodeSorter.createInstance().showDialog(requireActivity(), currentSortEntity()) { se ->
                    if (se != null) {
                        // While a cloud import task runs, the order stays as it is and only the
                        // import-running message shows.
                        if (!EnvironmentUtils.isImportTask()) {
                            // Stores the chosen order, shows its column and direction on the sort
                            // labels, then asks for the episode selection to run again.
                            scrollHelper.saveSortToPrefs(requireContext(), se)
                            updateSortLabels(se.sortBy, se.sortType)
                            StateHelper.triggerEpisodeSelectAction()
                        } else {
                            showShort(R.string.string_cloud_import_running)
                        }
                    }
                }
            }, llSort)
            // The switch reports whether list mode was picked; the flag is kept so that initData
            // can restore the switch state.
            viewTypeSwitcher.setOnViewTypeChangedListener { isList ->
                isListMode = isList
                updateViewType()
            }
            // A null play info or item also passes this test, since null differs from "Video". The
            // backlink setting loads in a coroutine tied to the view's lifecycle.
            if (AppUtils.getSecondaryScope().playInfo?.item?.type != "Video") {
                viewLifecycleOwner.launch {
                    foregroundBacklinkSetting()
                }
            }
            // The all-episodes page gets the current play list, the download flag and the parent's
            // guid as "archive_guid"; its result comes back through activityResultLauncher.
            EpisodeLocator.bindClick({
                AllEpisodesActivity.open(
                    this@EpisodeListFragment,
                    AppUtils.getSecondaryScope().currentPlayList,
                    AppUtils.getSecondaryScope().isDownloadActivity,
                    bundleOf("archive_guid" to AppUtils.getSecondaryScope().playInfo?.parentGUID),
                    activityResultLauncher
                )
            }, tvAllEpisode)
        }
    }

    /**
     * Sets up the three lists after the base setup, then restores the view-type switch and the
     * focus direction handling.
     */
    override fun initData() {
        super.initData()
        binding.apply {
            rlEpisode.apply {
                orientation = LinearLayoutManager.HORIZONTAL
                addItemDecoration(
                    GridSpacingItemDecoration(AppUtils.dpToPixels(40), 0, 0, 27)
                )
                setLeftAndRightLimitInRecyclerView(true)
                episodeAdapter.viewHolderFactory = ViewHolderFactory(14)
                // Clicks on cards go through a switching listener that holds both this fragment
                // and the card adapter.
                episodeAdapter.onItemListener =
                    SwitchingListener(this@EpisodeListFragment, episodeAdapter, 12)
                adapter = episodeAdapter
            }
            // A 15-column grid of episode buttons with 18 dp spacing both ways; a click makes that
            // episode current and posts it on the event bus.
            rlEpisodeButton.apply {
                addItemDecoration(
                    SpacingItemDecoration(
                        AppUtils.dpToPixels(18),
                        AppUtils.dpToPixels(18)
                    )
                )
                spanCount = 15
                buttonAdapter.viewHolderFactory = ViewHolderFactory(13)
                buttonAdapter.onItemListener = EpisodeSelectResultHandler(this@EpisodeListFragment)
                adapter = buttonAdapter
            }
            rlEpisodeGroup.apply {
                orientation = LinearLayoutManager.HORIZONTAL
                addItemDecoration(
                    GridSpacingItemDecoration(AppUtils.dpToPixels(28), 0, AppUtils.dpToPixels(12), 11)
                )
                val groupListAdapter = EpisodeGroupAdapter()
                groupListAdapter.firstItemMarginStart = AppUtils.dpToPixels(40)
                // Kept in groupAdapter so that a returned episode guid can be located among the
                // groups and its group selected.
                groupAdapter = groupListAdapter
                groupListAdapter.onItemListener =
                    SwitchingListener(this@EpisodeListFragment, groupListAdapter, 13)
                adapter = groupListAdapter
            }
            binding.viewTypeSwitcher.setViewType(isListMode)
            root.setFocusDirectionListener(focusDirectionListener)
        }
    }
}
