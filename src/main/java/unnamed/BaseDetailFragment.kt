/*
 * Base for media detail pages. It reads a guid and a type from the fragment's arguments, collects
 * the view model's three state flows, and draws each delivered ItemDetailModel into an info view,
 * a button row and a background cover that the subclass supplies. The primary flow stores the
 * detail, updates the favorite, watched and play buttons, calls the onDetailLoaded hook and binds
 * the info view, while the other two flows run only the hook or only the binding. Button clicks
 * send the current marks to the view model and then call onReload, which subclasses implement to
 * refetch; each start after the first does the same once isFirst is false.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lorviro.base.entity.detail.ItemDetailModel
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.tv.R
import com.lorviro.tv.modules.detail.views.BgCoverView
import com.lorviro.tv.ui.detail.view.MediaDetailInfoView
import com.lorviro.tv.ui.detail.viewmodel.MediaViewModel
import com.lorviro.tv.widgets.MediaButtonView
import kotlinx.coroutines.flow.Flow
import me.jessyan.autosize.utils.AutoSizeUtils

abstract class BaseDetailFragment<VB : ViewBinding, VM : MediaViewModel> : BaseVMFragment<VB, VM>() {

    /**
     * These defaults forward to the alternate getters below, so a subclass may override either
     * name, but a page that overrides neither throws IllegalStateException on first use.
     */
    open fun getInfoView(): MediaDetailInfoView = getMediaDetailInfoView()
    open fun getButtonView(): MediaButtonView = getMediaButtonView()
    open fun getBgCoverView(): BgCoverView = getCoverView()

    // The same views under the names some pages implement; a page overrides one name of each.
    open fun getMediaDetailInfoView(): MediaDetailInfoView = throw IllegalStateException("no info view")
    open fun getMediaButtonView(): MediaButtonView = throw IllegalStateException("no button view")
    open fun getCoverView(): BgCoverView = throw IllegalStateException("no cover view")

    val mGuid: String by ArgumentDelegate("", "guid")
    private val movieType: String by ArgumentDelegate("", "type")
    /**
     * The detail most recently delivered by the primary flow. While it is null, both toggles send
     * false as the current mark.
     */
    var itemDetail: ItemDetailModel? = null
    /**
     * While this is true, onStart skips the reload. Once something clears it, every later start
     * refetches the detail.
     */
    var isFirst = true

    /**
     * If the parent layout yields a status view, it becomes the page's multipleStatusView, and its
     * retry button calls onReload.
     */
    override fun onViewCreated(savedInstanceState: Bundle?) {
        if (view == null) {
            throw IllegalArgumentException("fragment is null or fragment.getView is null")
        }
        val parent = requireView().parent as ViewGroup
        val statusView = AppContainer.obtainStatusView(parent)
        if (statusView != null) {
            multipleStatusView = statusView
            statusView.setOnRetryClickListener {
                onReload()
            }
        }
    }

    override fun onCreateObservers() {
        viewModel.setFavorite(mGuid, true)
    }

    override fun initListener() {
        // Clicks that LogUploader intercepts do nothing. Otherwise the current favorite mark is
        // sent so the view model can toggle it, and onReload then fetches the detail again to
        // redraw the marks.
        getButtonView().setOnCollectClickListener {
            if (LogUploader.shouldInterceptClick(it)) return@setOnCollectClickListener
            viewModel.collectAction(mGuid, itemDetail?.isFavoriteOn() == true)
            onReload()
        }

        getButtonView().setOnWatchClickListener {
            if (LogUploader.shouldInterceptClick(it)) return@setOnWatchClickListener
            viewModel.watchAction(mGuid, itemDetail?.isWatchedOn() == true)
            onReload()
        }
    }

    /**
     * Only the primary flow skips values that are not an ItemDetailModel. The other two flows cast
     * unchecked, so a value of another type throws there.
     */
    override fun observeViewModel() {
        collectFlow(viewModel.primaryStateView) { state ->
            // The merged detail of loadMediaDetail (detail plus play info): the buttons, then the
            // page's own load and the info binding.
            val detail = state as? ItemDetailModel ?: return@collectFlow
            // The favorite and watched buttons toggle from this detail's current marks.
            itemDetail = detail
            updateButtons(detail)
            onDetailLoaded(detail)
            bindDetail(detail)
        }
        collectFlow(viewModel.secondaryStateView) {
            onDetailLoaded(it as ItemDetailModel)
        }
        collectFlow(viewModel.tertiaryStateView) {
            bindDetail(it as ItemDetailModel)
        }
    }

    /**
     * Each value is handed to action in order inside launchInLifecycle, and the next value waits
     * until action returns.
     */
    fun <T> collectFlow(flow: Flow<T>, action: suspend (T) -> Unit) {
        launchInLifecycle { flow.collect { action(it) } }
    }

    open fun onDetailLoaded(detail: ItemDetailModel){}

    /**
     * infoView.title is set to the fragment's type argument, so the "Episode", "Season" and "TV"
     * checks below test that argument, while detail.type tests the model itself.
     */
    fun bindDetail(detail: ItemDetailModel) {
        val infoView = getInfoView()
        infoView.title = movieType
        infoView.itemDetail = detail
        val binding = infoView.mBinding

        // 副标题
        var subTitle: String?
        // 剧集标题
        val episodeTitle: String
        // logo url
        val logoUrl = detail.logoImageUrl()
        // 标题
        val title = if (infoView.itemDetail?.type == "Season")
            infoView.itemDetail?.tvTitle
        else infoView.itemDetail?.title
        // 分集
        if (infoView.title == "Episode") {
            subTitle = infoView.itemDetail?.tvTitle ?: ""
            episodeTitle = MediaUtils.describeItem(infoView.context,
                MediaItemList(seasonNumber = infoView.itemDetail?.seasonNumber, episodeNumber = infoView.itemDetail?.episodeNumber, type = "Episode")
            )
        } else {
            subTitle = ""
            episodeTitle = ""
        }

        // show logo or title
        val hasLogo = !logoUrl.isNullOrEmpty()
        // A logo replaces the text title entirely, so with a logo the title and episode rows are
        // left as they were.
        if (hasLogo) {
            binding.ivLogo.loadImage(logoUrl)
            binding.ivLogo.show()
            // Under a "Season" type argument, the logo height is fixed at 74 dp, converted to
            // pixels for the screen.
            if (infoView.title == "Season") {
                binding.ivLogo.layoutParams = binding.ivLogo.layoutParams.apply {
                    this.height = AutoSizeUtils.dp2px(infoView.context, 74f)
                }

            }
        } else {
            binding.ivLogo.hide()
            if (!title.isNullOrEmpty()) {
                binding.tvTitle.text = title
                binding.tvTitle.visibility = View.VISIBLE
            }
            if (!subTitle.isNullOrEmpty() || episodeTitle.isNotEmpty()) {
                binding.tvEpisodeTitle.text = subTitle
                binding.tvEpisodeSeason.text = episodeTitle
                binding.llEpisodeSeason.visibility = View.VISIBLE
            }
        }

        // A season model shows its own title as subtitle, or else a label from its number: for
        // example, 2 gives season_number with "2", while 0 or a negative number gives
        // unknown_season. With neither, the subtitle stays hidden.
        if (detail.type == "Season") {
            binding.tvSubTitle.hide()
            when {
                detail.title.isNullOrEmpty().not() -> {
                    binding.tvSubTitle.text = detail.title
                    binding.tvSubTitle.show()
                }

                detail.seasonNumber != null -> {
                    val seasonNumber = detail.seasonNumber
                    binding.tvSubTitle.text = if (seasonNumber!! > 0) {
                        ResUtils.getString(R.string.season_number, seasonNumber.toString())
                    } else ResUtils.getString(R.string.unknown_season)
                    binding.tvSubTitle.show()
                }
            }

            // The subtitle is hidden when it repeats the title, for example a season titled the
            // same as its show.
            if (binding.tvSubTitle.text == binding.tvTitle.text) binding.tvSubTitle.hide()
        }
        val showGenres: (List<String>) -> Unit = { genres ->
            // The genres go into the info view's fact row (empty hides it); at most three are
            // shown, e.g. Drama, Crime, Thriller, Mystery shows Drama, Crime and Thriller.
            infoView.people = genres.take(3)
            infoView.refreshIntroduce()
        }

        val genres = infoView.itemDetail?.genres
        // An empty list hides the row at once, a non-empty list of genre ids is turned into names
        // from the genre list (cached when there is one), and null leaves the row untouched.
        if (genres != null && genres.isEmpty()) {
            showGenres(emptyList())
        } else if (genres != null) {
            // showGenres runs later through the callback, so the row fills in after the genre
            // names arrive.
            CommonHelper.loadGenres(ActionCallback(showGenres, genres, 2), 1)
        }

        // This runs on every path, so the info view is refreshed even when genres is null;
        // showGenres refreshes it again when it runs.
        infoView.refreshIntroduce()

        // A "TV" type argument selects bitmap type 3, and every other type selects 4.
        val bitmapType = if (infoView.title == "TV") 3 else 4
        binding.profileView.bindData(
            if (infoView.title == "Season") infoView.itemDetail?.tvTitle else infoView.itemDetail?.title,
            bgUrl = infoView.itemDetail?.overview,
            number = infoView.itemDetail?.logoImageUrl(),
            code = infoView.itemDetail?.bgImageUrl(), bitmapType = bitmapType
        )
        getBgCoverView().setAllImage(detail.bgImageUrl())
    }

    /**
     * 设置按钮
     */
    open fun updateButtons(detail: ItemDetailModel) {
        // The favorite icon and the filled or outline eye glyph follow the detail's marks, and the
        // play label comes from MediaUtils.getPlayButtonText with no second argument.
        getButtonView().updateFavoriteIcon(detail.isFavoriteOn())
        val buttonView = getButtonView()
        val watched = detail.isWatchedOn()
        buttonView.binding.icWatch.text = ResUtils.getString(
            if (watched) R.string.icon_eye_check_fill else R.string.icon_eye_check
        )
        val text = MediaUtils.getPlayButtonText(detail, null)
        getButtonView().setPlayLabel(text)
    }

    /**
     * 获取详情
     */
    open fun onReload() {}

    /**
     * fragment 界面可见性变化
     */
    open fun onVisibilityChanged(isVisibleToUser: Boolean) {
    }

    /**
     * This is final so every subclass keeps the rule of reloading on each start after the first.
     */
    final override fun onStart() {
        super.onStart()
        if (!isFirst) onReload()
    }

    companion object {
        /** The detail pages' log sink. */
        @JvmField
        val logger = Logs.Sink("BaseDetailFragment")
    }
}
