/*
 * Base detail screen for a media item. It reads the guid and type from the intent, then `initData`
 * asks the screen's view model for the detail. `bindDetail` spreads the result over the title,
 * background, introduction, operate and profile views. Each view comes from an open getter that
 * returns null by default, and every use is null-safe, so a subclass shows only the views it
 * provides. The screen registers for the event bus. `onEvent` patches the favorite and watched
 * flags of the cached detail, or reloads the detail when the event carries the current guid.
 */
package com.lorviro.tv.modules.detail.baseMovieDetail

import android.view.KeyEvent
import androidx.activity.viewModels
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBinding
import com.lorviro.base.entity.detail.ItemDetailModel
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.tv.base.BaseVMActivity
import com.lorviro.tv.bean.IsFavoriteWatchModel
import com.lorviro.tv.modules.detail.operate.OperateView
import com.lorviro.tv.modules.detail.views.BgCoverView
import com.lorviro.tv.modules.detail.views.IntroduceFlowView
import com.lorviro.tv.modules.detail.views.ProfileView
import com.lorviro.tv.modules.detail.views.TitleLogoView
import unnamed.ActorViewModel
import unnamed.DecodeViewModel
import unnamed.DetailViewModel
import unnamed.ClassifyViewModel
import unnamed.DetailRequest
import unnamed.EventMessage
import unnamed.KeyCallback
import unnamed.KeyListenerAdapter
import unnamed.KeyTopHandler
import unnamed.LazyValue
import unnamed.MediaTitleFormatter
import unnamed.PlayerManager

abstract class BaseMovieDetailActivity<VB : ViewBinding, VM : DetailViewModel> : BaseVMActivity<VB, VM>() {
    @JvmField
    var guid: String = ""
    @JvmField
    var initialGuid: String? = null
    @JvmField
    var itemDetail: ItemDetailModel? = null
    @JvmField
    var mediaType: String? = null
    @JvmField
    val actorViewModelLazy: LazyValue = LazyValue(KeyTopHandler.PRIMARY_VALUE_INITIALIZER)
    @JvmField
    val decodeViewModelLazy: LazyValue = LazyValue(KeyTopHandler.SECONDARY_VALUE_INITIALIZER)
    val classifyViewModel: ClassifyViewModel by viewModels<ClassifyViewModel>()
    /**
     * The lazy value is cast on each access, and the cast fails if its initializer yields another
     * type.
     */
    val actorViewModel: ActorViewModel get() = actorViewModelLazy.value as ActorViewModel
    val decodeViewModel: DecodeViewModel get() = decodeViewModelLazy.value as DecodeViewModel

    override fun initIntent() {
        // If the extra is absent, the previous guid is kept. If the extra is present but null, the
        // guid becomes an empty string.
        if (intent.hasExtra("guid")) {
            guid = intent.getStringExtra("guid") ?: ""
        }
        mediaType = intent.getStringExtra("type")
    }

    override fun initListener() {
        // The key listener is installed only when the subclass provides a profile view.
        getProfileView()?.let { profileView ->
            profileView.binding.root.setOnKeyListener(
                KeyListenerAdapter(KeyTopHandler.PROFILE_UP_KEY, KeyCallback(this, 0), 2)
            )
        }

        getOperateView()?.setKeyListeners(
            KeyCallback(this, 1),
            KeyTopHandler.OPERATE_DOWN_KEY,
            null
        )
    }

    /**
     * Declared final, so every subclass stays registered on the bus that `onEvent` depends on.
     */
    final override fun registerEventBus(): Boolean = true

    override fun initData() {
        // The first load passes true. The refresh event in `onEvent` passes false.
        getMViewModel().loadDetail(DetailRequest(guid, true))
    }

    /**
     * 绑定获取到的详情数据
     */
    open fun bindDetail(data: ItemDetailModel, positionInList: Int) {
        // Focus moves to the operate view only on the first bind. Later rebinds leave the user's
        // focus where it is.
        if (itemDetail == null) getOperateView()?.requestFocus()
        // For example, with `initialGuid` "a" and `data.guid` "b`, the guid becomes "a". If both
        // are null, it becomes "".
        guid = initialGuid ?: data.guid ?: ""
        itemDetail = data

        getBgCoverView()?.setAllImage(itemDetail?.bgImageUrl() ?: "")
        getTitleLogoView()?.apply {
            // Episodes get a subtitle made of the show title, two spaces and the episode label.
            // The label is formatted from only the season number, the episode number and the type.
            if (mediaType == "Episode") {
                val episodeName = MediaTitleFormatter.formatEpisodeTitle(
                    context,
                    MediaItemList(seasonNumber = itemDetail?.seasonNumber, episodeNumber = itemDetail?.episodeNumber, type = "Episode")
                )
                setTitleLogo(
                    itemDetail?.logoImageUrl(),
                    itemDetail?.title,
                    "${itemDetail?.tvTitle}  $episodeName"
                )
            } else {
                setTitleLogo(
                    itemDetail?.logoImageUrl(),
                    itemDetail?.title
                )
            }
        }

        // Resets the introduction with all four optional fields left null.
        updateIntroduceFlow(null, null, null, null)

        getOperateView()?.bindData(classifyViewModel, data, guid)
        getProfileView()?.setProfile(
            data.title,
            overview = data.overview,
            logoUrl = data.logoImageUrl(),
            bgUrl = data.bgImageUrl(),
            position = positionInList
        )
    }

    open fun getProfileView(): ProfileView? = null
    open fun getBgCoverView(): BgCoverView? = null
    /**
     * Falls back to `getIntroPageView`, so overriding either getter is enough to supply the view.
     */
    open fun getIntroduceFlowView(): IntroduceFlowView? = getIntroPageView()
    open fun getIntroPageView(): IntroduceFlowView? = null
    open fun getOperateView(): OperateView? = null
    open fun getFocusContainer(): LinearLayoutCompat? = null
    open fun getTitleLogoView(): TitleLogoView? = null
    fun updateIntroduceFlow(
        originalName: Int?,
        eventImage: Int?,
        airDate: Int?,
        tmdbTv: Int?
    ) {
        // The ancestor name is passed only for the types Movie, Directory, TV and Video. For any
        // other type, such as Episode, it is null.
        val episodeAncestorName = itemDetail?.takeIf {
            it.type == "Movie" || it.type == "Directory" || it.type == "TV" || it.type == "Video"
        }?.ancestorName
        getIntroduceFlowView()?.setIntroduce(
            voteAverage = itemDetail?.voteAverage,
            contentRatings = itemDetail?.contentRatings,
            subStringAirDate = itemDetail?.subStringAirDate,
            episodeAncestorName = episodeAncestorName,
            originalName = originalName,
            eventImage = eventImage,
            airDate = airDate,
            productionCountries = itemDetail?.productionCountries,
            tmdbTv = tmdbTv,
            type = itemDetail?.type
        )
    }

    final override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Runs only on key release and only when both views exist. It passes whether the focus
        // container currently holds focus.
        if (event.action == KeyEvent.ACTION_UP && getBgCoverView() != null && getFocusContainer() != null) {
            val hasFocus = getFocusContainer()?.hasFocus() == true
            getBgCoverView()?.setGoneBlurImage(hasFocus)
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onDestroy() {
        // Releases the shared player before the activity's own teardown runs.
        PlayerManager.getInstance().release()
        super.onDestroy()
    }

    override fun onEvent(event: EventMessage) {
        if (event.key == "movie_favorite") {
            // Events that carry another guid are ignored. A match stores the flag as 1 or 0 on a
            // copy of the cached detail.
            val favoriteModel = event.value as IsFavoriteWatchModel
            if (favoriteModel.guid == guid) {
                itemDetail = itemDetail?.copy(isFavorite = if (favoriteModel.isSelect) 1 else 0)
                // If no detail has been bound yet, the copy stays null and an empty
                // `ItemDetailModel` is passed instead.
                getOperateView()?.updateData(itemDetail ?: ItemDetailModel(), guid)
            }
        }

        if (event.key == "movie_watched") {
            val watchedModel = event.value as IsFavoriteWatchModel
            if (watchedModel.guid == guid) {
                itemDetail = itemDetail?.copy(isWatched = if (watchedModel.isSelect) 1 else 0)
                getOperateView()?.updateData(itemDetail ?: ItemDetailModel(), guid)
            }
        }

        if (event.key == "refresh_movie_detail") {
            if ((event.value as String) == guid) {
                // Reloads the detail only when the refreshed guid is the one currently shown.
                getMViewModel().loadDetail(DetailRequest(guid, false))
            }
        }
    }
}
