/*
 * The first commit's versions of members of BaseDetailFragment that the build does not hold as
 * they were (bindDetail), kept out of the build (see the README): the built BaseDetailFragment has
 * its own bindDetail; they need names that exist nowhere here, or that the tree's classes lack or
 * hide: StringUtil, ivLogo, height, tvTitle, tvEpisodeTitle, tvEpisodeSeason, llEpisodeSeason,
 * tvSubTitle, tvGenres, TaskRunner, profileView. It keeps the class's first-commit name.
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
     * Fills the info view from detail. A logo image is shown when one exists; otherwise the title
     * and episode lines are shown. It then sets the season subtitle, genres, introduction, profile
     * card and background cover.
     */
    fun bindDetail(detail: ItemDetailModel) {
        val infoView = getInfoView()
        infoView.title = movieType
        // From here on, infoView.title holds the movie type, and the branches below compare it
        // with "Episode", "Season" and "TV". The visible title text comes from itemDetail instead.
        infoView.itemDetail = detail
        val binding = infoView.binding

        // 副标题
        var subTitle: String?
        // 剧集标题
        val episodeTitle: String
        // logo url
        val logoUrl = detail.logoImageUrl()
        // 标题
        val title = if (infoView.itemDetail?.type == "Season")
            // A season shows its series title (tvTitle), and every other type shows its own title.
            infoView.itemDetail?.tvTitle
        else infoView.itemDetail?.title
        // 分集
        if (infoView.title == "Episode") {
            // For an episode, the series title becomes the subtitle and the episode line is built
            // from the season and episode numbers. Other types leave both empty, so the episode
            // row below is never made visible for them.
            subTitle = infoView.itemDetail?.tvTitle ?: ""
            episodeTitle = MediaUtils.describeItem(infoView.context,
                MediaItemList(seasonNumber = infoView.itemDetail?.seasonNumber, episodeNumber = infoView.itemDetail?.episodeNumber, type = "Episode")
            )
        } else {
            subTitle = ""
            episodeTitle = ""
        }

        // show logo or title
        val hasLogo = StringUtil.hasText(logoUrl)
        // When there is a logo, the title texts are not set at all. Only without a logo are the
        // title and episode rows filled, and each one only when it has text.
        if (hasLogo) {
            binding.ivLogo.loadImage(logoUrl)
            binding.ivLogo.show()
            // Season logos are fixed at 74 dp high, converted to pixels for the screen.
            if (infoView.title == "Season") {
                binding.ivLogo.layoutParams = binding.ivLogo.layoutParams.apply {
                    this.height = AutoSizeUtils.dp2px(infoView.context, 74f)
                }

            }
        } else {
            binding.ivLogo.hide()
            if (StringUtil.hasText(title)) {
                binding.tvTitle.text = title
                binding.tvTitle.visibility = View.VISIBLE
            }
            if (StringUtil.hasText(subTitle) || StringUtil.hasText(episodeTitle)) {
                binding.tvEpisodeTitle.text = subTitle
                binding.tvEpisodeSeason.text = episodeTitle
                binding.llEpisodeSeason.visibility = View.VISIBLE
            }
        }

        // This branch checks the detail's own type, not the movie type. The subtitle is hidden
        // first and shown only when a title or a season number gives it text. A season above 0
        // uses the season_number text (season 2 gives it "2"), and 0 or below uses the
        // unknown-season text.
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
                        StringUtil.getString(R.string.season_number, seasonNumber.toString())
                    } else StringUtil.getString(R.string.unknown_season)
                    binding.tvSubTitle.show()
                }
            }

            // A subtitle identical to the title line is hidden, so the same text does not show
            // twice.
            if (binding.tvSubTitle.text == binding.tvTitle.text) binding.tvSubTitle.hide()
        }
        // Shows at most three genres joined by "/", so [Drama, Crime, War, History] gives
        // "Drama/Crime/War". An empty list hides the genre view.
        val showGenres: (List<String>) -> Unit = { genres ->
            if (genres.isEmpty()) {
                infoView.binding.tvGenres.hide()
            } else {
                infoView.binding.tvGenres.text = genres.take(3).joinToString("/")
            }
        }

        val genres = infoView.itemDetail?.genres
        // An empty genre list is handled at once, and a non-empty one is handed to
        // TaskRunner.execute. Null genres leave the genre view as it was.
        if (genres != null && genres.isEmpty()) {
            showGenres(emptyList())
        } else if (genres != null) {
            TaskRunner.execute({ showGenres(genres) }, 1)
        }

        infoView.refreshIntroduce()

        // The profile card's bitmapType is 3 for TV and 4 for every other movie type.
        val bitmapType = if (infoView.title == "TV") 3 else 4
        binding.profileView.bindData(
            if (infoView.title == "Season") infoView.itemDetail?.tvTitle else infoView.itemDetail?.title,
            bgUrl = infoView.itemDetail?.overview,
            number = infoView.itemDetail?.logoImageUrl(),
            code = infoView.itemDetail?.bgImageUrl(), bitmapType = bitmapType
        )
        // The background cover is set last, from the detail's background image URL.
        getBgCoverView().setAllImage(detail.bgImageUrl())
    }
}
