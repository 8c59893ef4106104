package unnamed

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.base.entity.detail.ItemDetailModel
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.tv.R
import com.lorviro.tv.bean.EpisodeGroup
import com.lorviro.tv.bean.PlayListViewTypeModel
import com.lorviro.tv.databinding.FragmentSeasonBinding
import com.lorviro.tv.modules.detail.views.BgCoverView
import com.lorviro.tv.ui.detail.view.MediaDetailInfoView
import com.lorviro.tv.ui.detail.viewmodel.SeasonViewModel
import com.lorviro.tv.widgets.MediaButtonView
import kotlinx.coroutines.launch
import unnamed.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Season detail screen. The episode list shows as cards or as buttons, and "refresh_view_type"
 * events switch between them.
 */
class SeasonFragment : BaseDetailFragment<FragmentSeasonBinding, SeasonViewModel>() {
    override fun getLayoutId(): Int = R.layout.skeleton_movie_episode_detail

    val episodeAdapter = EpisodeAdapter(CardType.LARGE)
    val episodeButtonAdapter = EpisodeButtonAdapter(false)
    var membersView: TrBoxMembersView? = null
    private var seasonsAdapter: SeasonGroupAdapter? = null

    /** The season row's adapter; null until the seasons were shown once. */
    val seasonGroupAdapter: SeasonGroupAdapter? get() = seasonsAdapter
    var groupSelector: EpisodeGroupAdapter? = null
    /**
     * Null means no group has been picked yet, so any group index in an event counts as a change.
     * It is reset to null whenever a detail loads.
     */
    var currentGroupIndex: Int? = null

    /** The group row position focused last; focus on another one reloads the episodes. */
    var focusedGroupPosition: Int? = null

    /** The pending 150 ms group switch of the group row. */
    var groupFocusTask: Runnable? = null

    /**
     * Empty until onViewCreated copies guid. It is overwritten on each loaded detail, with a null
     * guid stored as "".
     */
    var seasonGuid = ""
    /**
     * Copy of the latest episodeList emission. The play button text and the watched toggle read
     * it.
     */
    val episodes = ArrayList<EpisodeItemModel>()

    /** Whether the episode list is shown as cards (true) or as buttons (false). */
    var cardViewType = true

    override fun initListeners() {
        super.initListeners()
        binding.tvAllEpisode.setOnClickListener(EpisodeClickListener(this, 1))
        binding.viewTypeSwitcher.onViewTypeChangedListener = { cardViewType = it; applyViewType() }
        getButtonView().setOnPlayClickListener(EpisodeClickListener(this, 0))
    }

    override fun observeViewModel() {
        super.observeViewModel()
        collectFlow(viewModel.seasonList) {
            showSeasons(it)
        }
        // The episode-list and cast handlers are SeasonDataCoroutine's modes 1 and 2: a first
        // population (also after a season switch cleared the episodes) shows the switcher, the
        // group row or heading, the all-episodes label and the buttons; a refresh diffs the lists.
        collectFlow(viewModel.episodeList, SeasonDataCoroutine(this, null, 1) as suspend (List<EpisodeItemModel>) -> Unit)
        collectFlow(viewModel.episodeGroupList) {
            groupSelector?.setList(it)
        }
        collectFlow(viewModel.members, SeasonDataCoroutine(this, null, 2) as suspend (List<Any>) -> Unit)
    }

    /**
     * Initialize views.
     */
    override fun onViewCreated(savedInstanceState: Bundle?) {
        // 注册EventBus事件
        EventBus.getDefault().register(this)

        seasonGuid = mGuid
        super.onViewCreated(savedInstanceState)
        val collectButton = getButtonView().binding.icCollect
        collectButton.hide()

        membersView = TrBoxMembersView(binding.rlMembers, binding.tvMembers)

        episodeAdapter.focusListener = DetailFocusListener(5)
        episodeAdapter.clickListener = SwitchingListener(episodeAdapter, this, 28)

        binding.rlEpisode.run {
            setOrientation(LinearLayout.HORIZONTAL)
            addItemDecoration(GridSpacingItemDecoration(40.dpToPixels(), 0, 0))
            setLeftAndRightLimitInRecyclerView(true)
            adapter = episodeAdapter
        }
        episodeButtonAdapter.focusListener = DetailFocusListener(4)
        episodeButtonAdapter.clickListener = SwitchingListener(this, episodeButtonAdapter, 26)

        binding.rlEpisodeButton.run {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            addItemDecoration(GridSpacingItemDecoration(18.dpToPixels(), 18.dpToPixels()))
            setSpanCount(15)
            adapter = episodeButtonAdapter
        }

        // The callers give no rule for vetoing a scroll, so every scroll proceeds.
        binding.trScrollView.setScrollInterceptor(
            ScrollInterceptor { _, _ -> true }
        )
    }

    override fun onCreateObservers() {
        val model = viewModel
        // Old data is cleared before the initial load starts.
        model.clearData()
        model.viewModelScope.launch {
            model.loadInitialData(mGuid)
        }
    }

    override fun getBgCoverView(): BgCoverView = binding.bgCover

    override fun getButtonView(): MediaButtonView = binding.mediaBtnView

    override fun getInfoView(): MediaDetailInfoView = binding.mediaDetailView

    /**
     * Binds the loaded detail and loads the season's data.
     */
    override fun onDetailLoaded(detailModel: ItemDetailModel) {
        super.onDetailLoaded(detailModel)

        // Not initialized yet and the guid matches: reload the season and update the play button text only
        if (!isFirst && seasonGuid == detailModel.guid) {
            viewModel.loadSeason(seasonGuid, false)
            val buttonText = MediaUtils.getPlayButtonText(detailModel, episodes)
            getButtonView().setPlayLabel(buttonText)
            return
        }

        // Background image from the parent backdrops
        val bgImage = detailModel.backdrops?.let { AppGlobals.toImageUrl(it) } ?: ""

        // Compared before seasonGuid is reassigned below, so bindDetail runs only when the season
        // changes.
        if (seasonGuid != detailModel.guid) {
            bindDetail(detailModel)
            getBgCoverView().setAllImage(bgImage)
            // A season switch hid the show's cast; it is the same for every season.
            membersView?.setMembers(viewModel.members.value)
        }
        seasonGuid = detailModel.guid ?: ""
        itemDetail = detailModel
        // Reset so the next view-type event with any group index switches the group again.
        currentGroupIndex = null

        // Update background image
        binding.bgCover.setImages(null, bgImage)
        binding.bgCover.setGoneBlurImage(false)

        // Load poster image
        binding.ivPoster.loadImageFade(
            detailModel.bgImageUrl(),
            R.drawable.placeholder_folder_medium,
            R.drawable.placeholder_folder_medium
        )
        binding.ivPoster.applyPosterScaleType(detailModel.posterWidth, detailModel.posterHeight, 0.6666666666666666)

        // Load season data
        viewModel.loadSeason(seasonGuid, isFirst)

        if (isFirst) {
            // Once, as the movie page does: a later detail (another season, a reload) keeps the focus.
            isFirst = false
            // Load the parent's member data if it is not loaded yet
            detailModel.parentGUID?.let { parentGuid ->
                val model = viewModel
                // Members are requested only while memberData is empty, so repeated loads send no
                // repeat requests.
                if (model.memberData.value.isEmpty()) {
                    model.loadMembers(parentGuid)
                }
            }
            getButtonView().focusFirstVisible()
        }
    }

    override fun onReload() {
        viewModel.refreshSeason(seasonGuid, false)
    }

    override fun onVisibilityChanged(isWatched: Boolean) {
        // 更新剧集列表的观看状态
        episodes.forEach { it.watched = if (isWatched) 1 else 0 }
        episodeAdapter.notifyDataSetChanged()
        episodeButtonAdapter.notifyDataSetChanged()
    }

    override fun updateButtons(detailModel: ItemDetailModel) {
        super.updateButtons(detailModel)
        // The button text needs the episode list, so it is skipped until episodes have loaded.
        if (episodes.isNotEmpty()) {
            val buttonText = MediaUtils.getPlayButtonText(detailModel, episodes)
            getButtonView().setPlayLabel(buttonText)
        }
    }


    /**
     * Display the episode list.
     */
    fun showEpisodes(type: Int, episodes: List<EpisodeItemModel>?) {
        // Null or empty input returns early, so the lists and the visibility stay as they were.
        if (episodes.isNullOrEmpty()) return
        setEpisodeListVisible(cardViewType)

        val current = episodes.find { it.guid == itemDetail?.playItemGuid }
        // The selection changes only when the detail's play item is in this list. Otherwise the
        // previous selection stays.
        if (current != null) {
            episodeButtonAdapter.selectedEpisode = current
        }
        episodeButtonAdapter.setList(episodes)

        episodeAdapter.setList(episodes)
        // type is used as both the selected position and the episode index. Callers pass 0, the
        // first episode.
        binding.rlEpisode.setSelectedPosition(type)
        binding.seasonRootView.setEpisodeIndex(type)
    }

    /**
     * Display the list of seasons.
     */
    fun showSeasons(seasons: List<MediaItemList>?) {
        // If the adapter already has data, skip.
        if (seasonsAdapter?.items?.isNotEmpty() == true) return

        // With one season or none, the row stays hidden. Because of the early return above, the
        // row is never refreshed once the adapter has items.
        if (seasons.isNullOrEmpty() || seasons.size == 1) {
            binding.rlSeasonsGroup.hide()
            return
        }
        // The adapter and its item decoration are created only once, so the decoration is never
        // added twice.
        if (seasonsAdapter == null) {
            seasonsAdapter = SeasonGroupAdapter().apply {
                // -1 equals RecyclerView.NO_POSITION, so no season is highlighted until one is
                // chosen below.
                selectedPosition = -1
                onItemListener = SwitchingListener(this, this@SeasonFragment, 27)
            }

            binding.rlSeasonsGroup.run {
                setOrientation(LinearLayout.HORIZONTAL)
                setLeftAndRightLimitInRecyclerView(true)
                addItemDecoration(GridSpacingItemDecoration(28.dpToPixels(), 0, 0))
                adapter = seasonsAdapter
            }
        }

        // This is -1 when the current season is not in the list, which matches NO_POSITION.
        val seasonIndex = seasons.indexOfFirst { it.guid == seasonGuid }
        // Sync selected index to seasonRootView.
        binding.seasonRootView.setSeasonGroupIndex(seasonIndex)
        seasonsAdapter?.setList(seasons)

        binding.rlSeasonsGroup.show()
        binding.rlSeasonsGroup.scrollToPosition(seasonIndex)
        // Sync adapter selected position.
        seasonsAdapter?.let {
            // Both the old and the new positions are redrawn so the highlight moves. NO_POSITION
            // is skipped.
            val previous = it.selectedPosition
            it.selectedPosition = seasonIndex
            if (previous != RecyclerView.NO_POSITION) {
                it.notifyItemChanged(previous)
            }
            if (it.selectedPosition != RecyclerView.NO_POSITION) {
                it.notifyItemChanged(it.selectedPosition)
            }
        }
    }

    /**
     * Toggle between card and button episode lists.
     */
    fun setEpisodeListVisible(isCard: Boolean) {
        // Exactly one of the two lists is visible at a time.
        binding.rlEpisode.visibility = if (isCard) View.VISIBLE else View.GONE
        binding.rlEpisodeButton.visibility = if (isCard) View.GONE else View.VISIBLE
    }

    /**
     * Called whenever the view type changes.
     */
    fun applyViewType() {
        binding.viewTypeSwitcher.setViewType(cardViewType)
        if (cardViewType) {
            // Only the card list is reset to its first item.
            binding.rlEpisode.setSelectedPosition(0)
        }
        setEpisodeListVisible(cardViewType)
        binding.seasonRootView.setEpisodeIndex(0)
        // The mode is passed on as the string "card" or "button".
        SortSettingsController.applyViewType(viewModel.viewType, if (cardViewType) "card" else "button")
    }

    /**
     * EventBus 回调，接收列表展示模式变化事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StateEvent) {
        // Events with other names, or without a PlayListViewTypeModel, are ignored.
        if (event.tag == "refresh_view_type") {
            val model = event.value as? PlayListViewTypeModel
            if (model != null) {
                cardViewType = model.isCard

                val groupIndex = model.groupIndex
                // Only switch groups when a different group was picked
                if (groupIndex != null && groupIndex != currentGroupIndex) {
                    val group: EpisodeGroup? = groupSelector?.getItemOrNull(groupIndex) as EpisodeGroup?
                    val items = group?.items
                    // If the index is out of range or the group has no items, nothing changes and
                    // currentGroupIndex keeps its value.
                    if (items != null) {
                        groupSelector?.selectPosition(groupIndex)
                        currentGroupIndex = groupIndex
                        showEpisodes(0, items)
                    }
                }
                // Runs even when the group did not change, so the view-type switch always takes
                // effect.
                applyViewType()
            }
        }
    }

    /**
     * 取消EventBus注册
     */
    override fun onDestroy() {
        // 注销EventBus事件
        EventBus.getDefault().unregister(this)
        // Unregistered here to match the register call in onViewCreated.
        super.onDestroy()
    }

    companion object {
        /** The index the episode clicks start from. */
        const val DEFAULT_INDEX = 0
    }
}
