/*
 * The first commit's versions of members of FavoriteListFragment that the build does not hold as
 * they were (favoriteType, initView, observeData, setupViews, onDestroyView), kept out of the
 * build (see the README): the built FavoriteListFragment has its own favoriteType, initView,
 * observeData, setupViews, onDestroyView; they need names that exist nowhere here, or that the
 * tree's classes lack or hide: KeyedValueDelegate, typeListeners, loadType, MediaCallbackListener,
 * loadDeviceAndMoreList, PlayListParams, setOnScroll, statusView, launchWithLifecycle,
 * mediaStateList, FilterListItemView.bind, hideMoreLoading, itemBinding, llFilterView, title,
 * getStr, subtitle, changed. It keeps the class's first-commit name.
 */
package unnamed

import android.os.Bundle
import com.lorviro.tv.R
import com.lorviro.tv.bean.FilterTagModel
import com.lorviro.tv.bean.MediaStateEvent
import com.lorviro.tv.databinding.FragmentFavoriteTypeBinding
import com.lorviro.tv.ui.favorite.FavoriteActivity
import com.lorviro.tv.ui.favorite.viewmodel.FavoriteTypeViewModel
import unnamed.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Each instance shows one favorite type. initView registers it with the host FavoriteActivity,
 * setupViews configures the list, its titles and its sort options, and onDestroyView undoes both
 * the host entry and the EventBus registration.
 */
class FavoriteListFragment : BaseVMFragment<FragmentFavoriteTypeBinding, FavoriteTypeViewModel>(),
    FavoriteTypeListener {
    /**
     * The type string steers everything below: the host-map key, the subtitle, the request's
     * "type" parameter and the sort tags. An empty type gets the All subtitle and the Episode sort
     * list.
     */
    val favoriteType: String by KeyedValueDelegate("", "favoriteType")

    override fun initView() {
        (activity as? FavoriteActivity)?.let { host ->
            val type = favoriteType
            val listeners = host.typeListeners
            // Each type registers with the host activity only once
            if (!listeners.containsKey(type)) {
                // A second fragment of an already registered type neither replaces the entry nor
                // calls loadType again.
                listeners[type] = this
                host.loadType(type)
            }
        }
        // Each list callback builds fresh PlayListParams and passes the retry flag as detail, with
        // this fragment as the listener.
        binding.viewMoviesList.onMoviesHandle = MediaCallbackListener { movies, isRetry ->
            loadDeviceAndMoreList(
                requestParams = PlayListParams(),
                movies = movies,
                listener = this@FavoriteListFragment, detail = isRetry
            )
        }
        favoriteActivity?.let { binding.viewMoviesList.setOnScroll(it) }
        // Retry on the status view refreshes the view model. statusView is assigned in setupViews,
        // so this listener attaches only if that assignment has already run.
        statusView?.setOnRetryClickListener {
            viewModel.refresh()
        }
    }

    override fun observeData() {
        // Each collector runs under launchWithLifecycle. Null movie lists are skipped, and any
        // pageStatus emission, whatever its value, shows the content.
        launchWithLifecycle {
            mediaStateList.collect { movies ->
                movies?.let { binding.viewMoviesList.bind(it) }
            }
        }
        launchWithLifecycle {
            viewModel.loadMoreFinished.collect { hideMoreLoading() }
        }
        launchWithLifecycle {
            viewModel.pageStatus.collect { statusView?.showContent() }
        }
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        statusView = binding.multiView

        // For Person the filter row's visibility is toggled each time setupViews runs.
        if(favoriteType == "Person"){
            binding.viewMoviesList.itemBinding.filterView.binding.llFilterView.toggleVisibility()
        }
        binding.viewMoviesList.title = "${getStr(R.string.collect)}"
        // The title is always the collect string; unknown types fall back to the All subtitle.
        binding.viewMoviesList.subtitle = when(favoriteType){
            "Movie" ->  getStr(R.string.movie)
            "TV" ->  getStr(R.string.telecast)
            "Episode" ->  getStr(R.string.episode)
            "LiveChannel" ->  getStr(R.string.iptv_live)
            "Person" ->  getStr(R.string.person)
            else -> getStr(R.string.all)
        }
        val type = favoriteType
        val requestParams = viewModel.requestParams
        // changed is reset before the type is put, and exclude_grouped_video is given a null
        // value.
        requestParams.changed = false
        requestParams.putParam(type, "type")
        requestParams.putParam(null, "exclude_grouped_video")
        viewModel.type = type
        binding.viewMoviesList.viewType = "vertical_poster"
        binding.viewMoviesList.compactMode = true

        binding.viewMoviesList.moviesAdapter?.fixedSize = true

        var tags: List<FilterTagModel>? = null
        // "" and Episode drop vote_average and release_date from the default sort options. TV and
        // any other type, e.g. Movie, keep them all. Person gets only create_time, labelled as add
        // time. LiveChannel gets create_time, labelled as update time, plus sort_title.
        when(viewModel.type){
            "", "Episode" -> {
                tags = getDefaultSortOptions(true).filterNot { it.key in listOf("vote_average", "release_date") }
            }
            "TV" -> {
                tags =  getDefaultSortOptions(true)

            }
            "Person" -> {
                val sortAddTime = FilterTagModel("create_time", getStr(R.string.sort_add_time))
                tags = listOf(sortAddTime)
            }
            "LiveChannel" -> {
                val sortUpdateTime = FilterTagModel("create_time", getStr(R.string.sort_update_time))
                val sortTitle = FilterTagModel("sort_title", getStr(R.string.sort_title))
                tags = listOf(sortUpdateTime, sortTitle)

            }
            else ->  tags = getDefaultSortOptions(true)

        }
        // The same list is appended to filterTags and handed to the list's filter dialog.
        filterTags.addAll(tags)
        binding.viewMoviesList.filterDialogData = tags
    }

    /**
     * Removes the entry under this type, whichever fragment put it there, then unregisters from
     * EventBus before the base class tears the view down.
     */
    override fun onDestroyView() {
        (activity as? FavoriteActivity)?.let { host ->
            val type = favoriteType
            val listeners = host.typeListeners
            if (listeners.containsKey(type)) {
                listeners.remove(type)
            }
        }
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
