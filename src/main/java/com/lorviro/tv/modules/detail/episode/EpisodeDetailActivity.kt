/*
 * Shows a detail page for an episode-level item, with a six-column grid of poster cards under the
 * header. The shared detail base does the common work, and this class wires its own views into it.
 * loadData asks the view model for the detail by the guid read from the intent. observeFlows
 * starts an EpisodeLoadJob on the lifecycle scope to consume the results. bindDetail then adds the
 * season count and play label after the base has rendered the common fields.
 */
package com.lorviro.tv.modules.detail.episode

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.coroutineScope
import com.lorviro.base.entity.detail.ItemDetailModel
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ActivityEpisodeDetailBinding
import com.lorviro.tv.modules.detail.baseMovieDetail.BaseMovieDetailActivity
import com.lorviro.tv.modules.detail.operate.OperateView
import com.lorviro.tv.modules.detail.views.BgCoverView
import com.lorviro.tv.modules.detail.views.IntroduceFlowView
import com.lorviro.tv.modules.detail.views.ProfileView
import com.lorviro.tv.modules.detail.views.TitleLogoView
import com.lorviro.tv.widgets.MultipleStateView
import me.jessyan.autosize.utils.AutoSizeUtils
import unnamed.CoroutineLauncher
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ArrayObjectAdapter
import unnamed.EpisodeLoadJob
import unnamed.EpisodeViewModel
import unnamed.FocusDirectionListener
import unnamed.PosterCardPresenter
import unnamed.DetailRequest
import unnamed.GridLayoutUtils

class EpisodeDetailActivity : BaseMovieDetailActivity<ActivityEpisodeDetailBinding, EpisodeViewModel>() {

    val gridColumnCount = 6
    /**
     * Backing list for the grid; initViews wraps it in an ItemBridgeAdapter, so items placed here
     * appear in vGridView.
     */
    val episodeListAdapter = ArrayObjectAdapter(PosterCardPresenter(false))

    companion object {
        const val INITIAL_POSITION = 0
    }

    override fun readIntentGuid() {
        // Without the extra, guid and initialGuid keep whatever they held before; a present extra
        // with a null value becomes an empty string in both.
        if (intent.hasExtra("guid")) {
            guid = intent.getStringExtra("guid") ?: ""
            initialGuid = intent.getStringExtra("guid") ?: ""
        }
    }

    override fun bindListeners() {
        super.bindListeners()
        binding.vGridView.apply {
            setOnFocusDirectionListener(FocusDirectionListener(0, this@EpisodeDetailActivity))
        }
    }

    override fun initViews() {
        val gridAdapter = ItemBridgeAdapter(episodeListAdapter)
        binding.vGridView.numColumns = gridColumnCount
        // Spacing is given in dp and converted to pixels for the current screen, so 40 and 52
        // scale with the device.
        binding.vGridView.setHorizontalSpacing(AutoSizeUtils.dp2px(this, 40f))
        binding.vGridView.setVerticalSpacing(AutoSizeUtils.dp2px(this, 52f))
        GridLayoutUtils.configure(gridAdapter, 1, false)
        binding.vGridView.adapter = gridAdapter
    }

    override fun getLayoutResId() = R.layout.skeleton_movie_episode_detail

    override fun loadData() {
        super.loadData()
        // The request is sent only after super.loadData has run, and it uses the guid taken from
        // the intent.
        viewModel.load(DetailRequest(guid))
    }

    override fun getPageStateView(): MultipleStateView = binding.pageStateView

    override fun observeFlows() {
        // The job is bound to the lifecycle coroutine scope, so it is cancelled when the activity
        // is destroyed.
        CoroutineLauncher.launch(
            scope = lifecycle.coroutineScope,
            job = EpisodeLoadJob(
                activity = this
            )
        )
    }

    override fun getBgCoverView(): BgCoverView = binding.bgCover

    override fun getIntroduceFlowView(): IntroduceFlowView = binding.cvIntroduce

    override fun bindDetail(data: ItemDetailModel, spanCount: Int) {
        // The spanCount passed in is ignored; the base always receives 3 from this page.
        super.bindDetail(data, 3)
        binding.tvSeasons.text = getString(R.string.season, data.localNumberOfSeasons.toString())
        getOperateView().updatePlayLabel(data, null)
    }

    override fun getFocusContainer(): LinearLayoutCompat = binding.llcTop

    override fun getOperateView(): OperateView = binding.operateView

    override fun getProfileView(): ProfileView = binding.profileView

    override fun getTitleLogoView(): TitleLogoView = binding.titleLogoView

}
