/*
 * Shows one person's detail page: the guid is read from the intent, then four requests sharing
 * that guid go to the view model: the person's details, and their actor, director and screenplay
 * credits. A collector launched on the lifecycle's coroutine scope receives the results and calls
 * back into this activity. Three horizontal grids each get their own list state and their own
 * adapter flag. The favorite heart stays in step with "person_favorite" events for this guid,
 * which update both the cached detail and the icon.
 */
package com.lorviro.tv.modules.detail.personDetail

import androidx.lifecycle.coroutineScope
import com.lorviro.base.entity.detail.ActorDetailModel
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.tv.R
import com.lorviro.tv.base.BaseVMActivity
import com.lorviro.tv.bean.IsFavoriteWatchModel
import com.lorviro.tv.databinding.ActivityPersonDetailBinding
import com.lorviro.tv.widgets.MultipleStateView
import me.jessyan.autosize.utils.AutoSizeUtils
import unnamed.ActorsRequest
import unnamed.CoroutineLauncher
import unnamed.DirectorsRequest
import unnamed.EventMessage
import unnamed.FavoriteKeyListener
import unnamed.PosterCardPresenter
import unnamed.GridLayoutUtils
import unnamed.MediaNavigator
import unnamed.MixedListState
import unnamed.PersonDetailRequest
import unnamed.PersonDetailStateCollector
import unnamed.PersonDetailViewModel
import unnamed.PersonGridAdapter
import unnamed.ResourceUtils
import unnamed.RetryClickListener
import unnamed.ScreenplayRequest

class PersonDetailActivity: BaseVMActivity<ActivityPersonDetailBinding, PersonDetailViewModel>() {

    /**
     * Stays empty when the intent has no "guid" extra or a null one; every request in loadData and
     * the favorite-event filter in onEvent compare against this value.
     */
    var guid: String = ""
    /**
     * Only onEvent assigns this here, and because it uses ?.copy a null value stays null.
     */
    var actorDetail: ActorDetailModel? = null

    /**
     * Each credit row has its own list state, so the three grids can be filled and redrawn
     * independently.
     */
    private val actorItems = MixedListState(PosterCardPresenter(false))

    private val screenplayItems = MixedListState(PosterCardPresenter(false))

    private val directorItems = MixedListState(PosterCardPresenter(false))

    override fun parseIntent() {
        if (intent.hasExtra("guid")) {
            guid = intent.getStringExtra("guid") ?: ""
        }
    }

    override fun initListeners() {
        binding.profileView.binding.root.setOnKeyListener(
            FavoriteKeyListener(1, null, null, null, binding.ticFavorite)
        )
        binding.ticFavorite.setOnClickListener(RetryClickListener(6, this))
    }


    override fun initAdapters() {
        // The third argument tells the adapter which row it serves: NO_FLAG (0) for actors, 1 for
        // directors and 2 for screenplay; all three rows use 40dp spacing, which AutoSizeUtils
        // converts to pixels.
        PersonGridAdapter(this, actorItems, NO_FLAG).apply {
            binding.hgvActor.setAdapter(this)
            binding.hgvActor.setHorizontalSpacing(AutoSizeUtils.dp2px(this@PersonDetailActivity, 40f))
            GridLayoutUtils.setupGridLayout(this, 1, false)
        }
        PersonGridAdapter(this, directorItems, 1).apply {
            binding.hgvDirector.setAdapter(this)
            binding.hgvDirector.setHorizontalSpacing(AutoSizeUtils.dp2px(this@PersonDetailActivity, 40f))
            GridLayoutUtils.setupGridLayout(this, 1, false)
        }
        PersonGridAdapter(this, screenplayItems, 2).apply {
            binding.hgvScreenplay.setAdapter(this)
            binding.hgvScreenplay.setHorizontalSpacing(AutoSizeUtils.dp2px(this@PersonDetailActivity, 40f))
            GridLayoutUtils.setupGridLayout(this, 1, false)
        }
    }


    override fun useSkeleton(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.skeleton_person_detail
    }

    /**
     * Needs parseIntent to have set guid first; an empty guid is sent unchanged in all four
     * requests.
     */
    override fun loadData() {
        vm.load(PersonDetailRequest(guid))
        vm.load(ActorsRequest(guid))
        vm.load(DirectorsRequest(guid))
        vm.load(ScreenplayRequest(guid))
    }

    override fun getPageStateView(): MultipleStateView {
        return binding.pageStateView
    }

    override fun observeData() {
        // lifecycle.coroutineScope is cancelled when the activity is destroyed, so collection ends
        // with the page.
        CoroutineLauncher.launch(lifecycle.coroutineScope, null, PersonDetailStateCollector(this, null), 3)
    }

    /**
     * A favorite gets the filled heart in the error color; otherwise the outline heart gets a
     * color state list, so its color can change with the view's state.
     */
    fun updateFavoriteIcon(isFavorite: Boolean) {
        if (isFavorite) {
            binding.ticFavorite.text = getString(R.string.icon_heart_fill)
            binding.ticFavorite.setTextColor(ResourceUtils.color(this, R.color.error_default))
        } else {
            binding.ticFavorite.text = getString(R.string.icon_heart)
            binding.ticFavorite.setTextColor(ResourceUtils.colorStates(this, R.color.detail_icon_color_selector))
        }
    }

    override fun onEvent(event: EventMessage) {
        super.onEvent(event)
        if(event.key == "person_favorite"){
            // The cast throws if an event with this key carries any other value type.
            var model = event.value as IsFavoriteWatchModel
            // Events for other people are ignored, so one person's favorite change never alters
            // this page's icon.
            if(model.guid == guid){
                // The icon is updated even while actorDetail is still null, e.g. when the event
                // arrives before the detail has loaded.
                actorDetail = actorDetail?.copy(isFavorite = if (model.isSelect) 1 else 0)
                updateFavoriteIcon(model.isSelect)
            }
        }
    }

    companion object{
        private const val NO_FLAG = 0

        @JvmStatic
        fun openMediaItem(activity: PersonDetailActivity, medias: MediaItemList) {
            MediaNavigator.open(activity, medias.type, medias.guid, "")
        }
    }
}
