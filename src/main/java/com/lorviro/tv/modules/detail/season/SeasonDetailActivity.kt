/*
 * Shows one season's detail page on top of the shared movie-detail base: a season strip
 * (hgvSeason) and an episode strip (hgvEpisode), each backed by its own list state and presenter.
 * A collector on the lifecycle's coroutine scope delivers results to bindDetail, bindSeasons and
 * bindEpisodes. bindDetail decides whether the season strip or an episode-count label is visible,
 * and the operate view's key callback sends focus to whichever strip is visible. "refresh_record"
 * events update the watched state of matching episodes in place and redraw only those rows.
 */
package com.lorviro.tv.modules.detail.season

import android.view.View
import androidx.lifecycle.coroutineScope
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.base.entity.detail.ItemDetailModel
import com.lorviro.tv.R
import com.lorviro.tv.bean.PlayerRecordModel
import com.lorviro.tv.databinding.ActivitySeasonDetailBinding
import com.lorviro.tv.modules.detail.baseMovieDetail.BaseMovieDetailActivity
import com.lorviro.tv.modules.detail.operate.OperateView
import com.lorviro.tv.modules.detail.views.IntroduceFlowView
import com.lorviro.tv.modules.detail.views.ProfileView
import com.lorviro.tv.widgets.MultipleStateView
import me.jessyan.autosize.utils.AutoSizeUtils
import unnamed.CoroutineLauncher
import androidx.leanback.widget.ItemBridgeAdapter
import unnamed.EpisodeGroupClickListener
import unnamed.EpisodeScrollListener
import unnamed.EpisodeStripPresenter
import unnamed.EventMessage
import unnamed.FocusDirectionListener
import unnamed.KeyCallback
import unnamed.AppUtils2
import unnamed.MixedListState
import unnamed.NoOpSelectionListener
import unnamed.SeasonAdapter
import unnamed.SeasonDetailStateCollector
import unnamed.SeasonDetailViewModel
import unnamed.SeasonScrollListener
import unnamed.SeasonSelectorState
import unnamed.TapCallback
import unnamed.ViewExtensions

class SeasonDetailActivity : BaseMovieDetailActivity<ActivitySeasonDetailBinding, SeasonDetailViewModel>() {

    companion object{
        private const val NO_FLAG = 0
    }


    private var currentSeasonIndex = 0

    /**
     * This presenter also holds the season guid, which bindDetail sets, and it backs seasonItems.
     */
    private val seasonSelector = SeasonSelectorState()

    private val seasonItems = MixedListState(seasonSelector)

    /**
     * Besides presenting episode cards, this presenter holds the tap, selection and focus handlers
     * assigned in initListeners and bindDetail.
     */
    private val episodeSelector = EpisodeStripPresenter()

    private val episodeItems = MixedListState(episodeSelector)

    override fun getPageStateView(): MultipleStateView {
        return binding.pageStateView
    }

    override fun parseIntent() {
        super.parseIntent()
        // Runs after super.parseIntent; a null mediaType is passed as an empty string.
        binding.cvActorAvatar.bind(
            actorViewModel,
            guid, mediaType ?: ""
        )
    }

    override fun initListeners() {
        super.initListeners()
        // The second lambda checks visibility at the moment it runs, so focus goes to the season
        // strip only while bindDetail has left it VISIBLE; otherwise it goes to the episode strip.
        getOperateView().setKeyListeners(
            KeyCallback(this, 1),
            { (if (binding.hgvSeason.visibility == View.VISIBLE) binding.hgvSeason else binding.hgvEpisode).requestFocus() },
            null
        )

        episodeSelector.tapCallback = TapCallback(3, this)
        episodeSelector.selectionListener = NoOpSelectionListener.INSTANCE

        binding.episodeGroupView.setOnItemClickListener(EpisodeGroupClickListener(this, 1))

        binding.episodeGroupView.setOnItemSelectedListener(FocusDirectionListener(18, this))

        binding.hgvEpisode.addOnChildViewHolderSelectedListener(EpisodeScrollListener(3, this))

        binding.episodeGroupView.setOnFocusDirectionListener(FocusDirectionListener(1, this))

        binding.hgvSeason.addOnChildViewHolderSelectedListener(SeasonScrollListener(0))
    }

    override fun initAdapters() {
        SeasonAdapter(this, seasonItems).apply {
            binding.hgvSeason.setAdapter(this)
            binding.hgvSeason.setHorizontalSpacing(AutoSizeUtils.dp2px(this@SeasonDetailActivity, 40f))
        }
        // Episodes use leanback's ItemBridgeAdapter directly over the episode list state, so the
        // presenter inside episodeItems draws each card.
        ItemBridgeAdapter(episodeItems).apply {
            binding.hgvEpisode.setAdapter(this)
            binding.hgvEpisode.setHorizontalSpacing(AutoSizeUtils.dp2px(this@SeasonDetailActivity, 40f))
        }
    }

    override fun useSkeleton(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.skeleton_season_detail
    }

    override fun observeData() {
        CoroutineLauncher.launch(lifecycle.coroutineScope, null, SeasonDetailStateCollector(this, null), 3)
    }

    override fun getIntroPageView(): IntroduceFlowView {
        return binding.cvIntroduce
    }

    override fun bindDetail(detail: ItemDetailModel, flag: Int) {
        // Whatever flag the caller passes, the base binding always receives 2.
        super.bindDetail(detail, 2)
        binding.bgCover.load(bgImageUrl = detail.bgImageUrl())
        // logo and title come from the series, not from the season itself
        binding.titleLogoView.setLogoAndTitle(detail.logoImageUrl(), detail.tvTitle, logoHeight = 74f)
        // A seasonNumber of -1 or null means an unknown season and gets the folder placeholder;
        // any real number, e.g. 3, gets the video placeholder.
        val placeholderRes = if (detail.seasonNumber == -1 || detail.seasonNumber == null)
            R.mipmap.folder_placeholder
        else R.mipmap.video_placeholder

        CoroutineLauncher.loadImage(binding.ivCover, detail.bgImageUrl(), placeholderRes, placeholderRes)

        // A null numberOfSeasons counts as 0; the label shows only above two seasons, e.g. 2
        // seasons hides it, while 3 seasons with seasonNumber 1 shows the season_number string
        // formatted with "1".
        if ((detail.numberOfSeasons ?: 0) > 2) {
            binding.tvSeason.text =
                if (detail.seasonNumber == -1 || detail.seasonNumber == null) getString(R.string.unknown_season)
                else getString(R.string.season_number, detail.seasonNumber.toString())

            ViewExtensions.show(binding.tvSeason)
        } else {
            ViewExtensions.hide(binding.tvSeason)
        }
        seasonSelector.guid = detail.guid ?: ""
        // For a single season, the episode count is shown (null counts as 0) and the season strip
        // is GONE; otherwise the count is hidden and the strip is shown.
        if (detail.isSingleSeasons) {
            binding.tvTotalEpisode.text =
                getString(R.string.collect_together, (detail.localNumberOfEpisodes ?: 0).toString())
            binding.tvTotalEpisode.visibility = View.VISIBLE
            binding.hgvSeason.visibility = View.GONE
        } else {
            binding.tvTotalEpisode.visibility = View.GONE
            binding.hgvSeason.visibility = View.VISIBLE
        }
        // The listener returns true, consuming the key, only for D-pad up when the season strip
        // accepts focus; every other key passes through.
        if (!detail.isSingleSeasons) episodeSelector.focusListener = View.OnKeyListener { _, _, event -> AppUtils2.isDpadUp(event) && binding.hgvSeason.requestFocus() }
    }

    /** Fills the episode strip with the season's episodes. */
    fun bindEpisodes(episodes: List<EpisodeItemModel>) {
        // Clearing and then inserting at 0 replaces the whole strip, so repeated calls never
        // duplicate episodes.
        episodeItems.clear()
        episodeItems.addAll(0, episodes)
    }

    /** Fills the season strip with the show's seasons. */
    fun bindSeasons(seasons: List<Any?>) {
        seasonItems.clear()
        seasonItems.addAll(0, seasons)
    }

    override fun getOperateView(): OperateView {
        return binding.operateView
    }

    override fun getProfileView(): ProfileView {
        return binding.profileView
    }

    override fun onEvent(event: EventMessage) {
        super.onEvent(event)
        if (event.key == "refresh_record") {
            val record = event.value as PlayerRecordModel
            val items = episodeItems
            // The scan covers every episode, so each entry whose guid matches the record is
            // updated, not just the first.
            for (i in 0 until items.size()) {
                val episode = items.get(i) as EpisodeItemModel
                if (episode.guid == record.itemGuid) {
                    episode.watchedTs = record.ts
                    episode.watched = record.watched
                    // A missing entry (-1) is skipped; otherwise one item at that position is
                    // redrawn, and the rest of the strip keeps its views and focus.
                    val index = items.items.indexOf(episode)
                    if (index != -1) {
                        items.observable.notifyItemRangeChanged(index, 1)
                    }
                }
            }
        }
    }

}
