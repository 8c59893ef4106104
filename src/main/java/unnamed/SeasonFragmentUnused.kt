/*
 * The first commit's versions of members of SeasonFragment that the build does not hold as they
 * were (onViewCreated, onDetailLoaded), kept out of the build (see the README): the built
 * SeasonFragment has its own onViewCreated, onDetailLoaded; they need names that exist nowhere
 * here, or that the tree's classes lack or hide: Any?.guid, GridSpacingItemDecoration,
 * ButtonSpacingItemDecoration, EpisodeScrollInterceptor, initialized, SeasonFragment.getGuid,
 * getParentBackdrops, SeasonFragment.detailModel, getPosterWidth, getPosterHeight, getParentGUID,
 * getItemMembers, MemberLoadFailure, MemberListUpdater, loadBlurImage. It keeps the class's first-
 * commit name.
 */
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

class SeasonFragment : BaseDetailFragment<FragmentSeasonBinding, SeasonViewModel>() {
    /**
     * Initialize views.
     */
    override fun onViewCreated(savedInstanceState: Bundle?) {
        // 注册EventBus事件
        EventBus.getDefault().register(this)

        seasonGuid = guid
        super.onViewCreated(savedInstanceState)
        val collectButton = getButtonView().binding.icCollect
        AppUtils2.hide(collectButton)

        membersView = TrBoxMembersView(binding.rlMembers, binding.tvMembers)

        episodeAdapter.focusListener = DetailFocusListener(5)
        episodeAdapter.clickListener = SwitchingListener(episodeAdapter, this, 28)

        binding.rlEpisode.run {
            setOrientation(LinearLayout.HORIZONTAL)
            addItemDecoration(GridSpacingItemDecoration(40.dpToPixels(), 0, 0, 27))
            setLeftAndRightLimitInRecyclerView(true)
            adapter = episodeAdapter
        }
        episodeButtonAdapter.focusListener = DetailFocusListener(4)
        episodeButtonAdapter.clickListener = SwitchingListener(this, episodeButtonAdapter, 26)

        binding.rlEpisodeButton.run {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            addItemDecoration(ButtonSpacingItemDecoration(18.dpToPixels(), 18.dpToPixels()))
            setSpanCount(15)
            adapter = episodeButtonAdapter
        }

        binding.trScrollView.setScrollInterceptor(
            EpisodeScrollInterceptor(0, this)
        )
    }

    /**
     * Binds the loaded detail and loads the season's data.
     */
    override fun onDetailLoaded(detailModel: ItemDetailModel) {
        super.onDetailLoaded(detailModel)

        // Not initialized yet and the guid matches: reload the season and update the play button text only
        if (!initialized && seasonGuid == detailModel.getGuid()) {
            viewModel.loadSeason(seasonGuid, false)
            val buttonText = MediaUtils.getPlayButtonText(detailModel, episodes)
            getButtonView().updateFavoriteIcon(buttonText)
            return
        }

        // Background image from the parent backdrops
        val bgImage = detailModel.getParentBackdrops()?.toFullUrl() ?: ""

        // Compared before seasonGuid is reassigned below, so bindDetail runs only when the season
        // changes.
        if (seasonGuid != detailModel.getGuid()) {
            bindDetail(detailModel)
            getBgCoverView().setAllImage(bgImage)
        }
        seasonGuid = detailModel.getGuid() ?: ""
        this.detailModel = detailModel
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
        binding.ivPoster.applyPosterScaleType(detailModel.getPosterWidth(), detailModel.getPosterHeight(), 0.6666666666666666)

        // Load season data
        viewModel.loadSeason(seasonGuid, initialized)

        if (initialized) {
            // Load the parent's member data if it is not loaded yet
            detailModel.getParentGUID()?.let { parentGuid ->
                val model = viewModel
                // Members are requested only while memberData is empty, so repeated loads send no
                // repeat requests.
                if (model.memberData.value.isEmpty()) {
                    NetworkClient.request(
                        { NetworkClient.getApi().getItemMembers(parentGuid) },
                        MemberLoadFailure(19),
                        MemberListUpdater(model, 0),
                        false
                    )
                }
            }
            getButtonView().loadBlurImage()
        }
    }
}
