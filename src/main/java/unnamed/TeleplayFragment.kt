/*
 * Drives the series detail screen. initView wires the season grid, and initData requests the
 * detail by guid with the view model as callback. initObserver collects seasonsFlow into the
 * fragment. Each onDetailLoaded writes the season count, but default focus moves only on the first
 * load. refreshDetail reloads without resetting that flag. onEvent patches the watched state of
 * one entry in place instead of reloading.
 */
package unnamed

import android.os.Bundle
import com.lorviro.base.entity.detail.ItemDetailModel
import com.lorviro.tv.R
import com.lorviro.tv.bean.MediaStateEvent
import com.lorviro.tv.databinding.FragmentTeleplayBinding
import com.lorviro.tv.modules.detail.views.BgCoverView
import com.lorviro.tv.ui.detail.adapter.SeasonsListAdapter
import com.lorviro.tv.ui.detail.view.MediaDetailInfoView
import com.lorviro.tv.ui.detail.viewmodel.TeleplayViewModel
import com.lorviro.tv.widgets.MediaButtonView
import androidx.leanback.widget.FocusHighlight
import androidx.recyclerview.widget.DividerItemDecoration
import com.lorviro.base.entity.list.MediaItemList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 剧集详情
 */
class TeleplayFragment() : BaseDetailFragment<FragmentTeleplayBinding, TeleplayViewModel>() {

    /**
     * Stays null until initView builds it, so onEvent's safe call drops any event that arrives
     * earlier.
     */
    @JvmField
    var seasonsAdapter: SeasonsListAdapter? = null
    @JvmField
    val focusHighlight = FocusZoomHighlight().apply { zoomIndex = FocusHighlight.ZOOM_FACTOR_SMALL }
    /**
     * onDetailLoaded runs again after refreshDetail, so this flag limits the focus request to the
     * first load and later reloads leave the user's focus where it is.
     */
    @JvmField
    var isFirstLoad:Boolean = true


    companion object {
        const val DEFAULT = 0

    }

    override fun getLayoutId(): Int {
        return R.layout.skeleton_movie_episode_detail
    }

    override fun initListener() {
        super.initListener()
        // Play opens the player on the series guid; the server's play info picks the episode.
        getMediaButtonView().setOnPlayClickListener { MediaUtils2.startPlayer(requireContext(), mGuid, null) }
    }

    override fun initObserver() {
        super.initObserver()
        collectFlow(getViewModel().episodeStateView) { seasonsAdapter?.setItems(it as List<*>?) }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Paired with the same object's call in u(), so the two must stay matched.
        EventBus.getDefault().register(this)
        super.initView(savedInstanceState)
        getBinding().rootView.setCoverView(this.getBgCoverView())

        // The adapter's item listener and callback both hold this fragment.
        seasonsAdapter = SeasonsListAdapter().apply {
            // A season opens its own detail screen.
            itemClickListener = { item, _ ->
                val season = item as MediaItemList
                MediaUtils2.navigateTo(requireContext(), season.type, season.guid)
            }
        }
        val gridListView = this.getBinding().rlSeasons

        gridListView.setAdapter(this.seasonsAdapter)

        // Six seasons per row, so a seventh season starts a second row.
        gridListView.setSpanCount(6)
        val drawable = ResourceUtils.getDrawable(R.drawable.drawable_grid_list_divider)
        // A missing divider drawable throws IllegalArgumentException here and aborts view setup.
        require(drawable != null) { "Drawable cannot be null." }
        gridListView.addItemDecoration(
            DividerItemDecoration(
                AppUtils.getAppContext(),
                1
            ).apply { setDrawable(drawable) }
        )
    }

    override fun initData() {
        super.initData()
        val viewModel = getViewModel()
        val gid = this.mGuid
        val callback =
            ResultHandler(23)

            // The view model receives the result through the callback chain.
            AppNetwork.launchRequest(
                FnIdRequest(gid, null, 7),
                callback,
                MultiActionCallback(29, viewModel),
                false
            )

    }

    override fun getBgCoverView(): BgCoverView {
        return getBinding().bgCover
    }

    override fun getMediaButtonView(): MediaButtonView {
        return getBinding().mediaBtnView
    }

    override fun getMediaDetailInfoView(): MediaDetailInfoView {
        return getBinding().mediaDetailView
    }


    override fun onDetailLoaded(detailModel: ItemDetailModel) {
        // Formats localNumberOfSeasons into the season string, e.g. 3 gives the text built from
        // "3".
        val season = requireContext().resources.getString(
            R.string.season,
            detailModel.localNumberOfSeasons.toString()
        )
        getBinding().tvSeasonsCount.setText(season)
        if(isFirstLoad)
        {
            getMediaButtonView().focusFirstVisible()
            isFirstLoad = false
        }
    }

    override fun refreshDetail() {
        val gid = this.mGuid
        val viewModel = getViewModel()
        // Reloads with false, which leads back to onDetailLoaded.
        // MediaViewModel.setFavorite is the detail load (its flag is the forced refresh).
        viewModel.setFavorite(gid, false)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMessage) {
        val str = event.key
        // Any other key is ignored. A payload that is not a MediaStateEvent is also skipped by the
        // safe cast.
        if ("movie_watched" == str) {
            val mediaStateEvent = event.value as? MediaStateEvent
            if (mediaStateEvent != null) {
                seasonsAdapter?.markWatchedById(mediaStateEvent.gid, mediaStateEvent.status)
            }
        }
    }

}
