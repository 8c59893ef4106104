/*
 * Shows one type of favorites as a paged, sortable poster list inside a host activity. setupViews
 * registers for events, sets the title and subtitle from the "favoriteType" argument, writes the
 * type filter into the view model's request params and builds the sort options. onCreateObservers
 * calls viewModel.refresh() to start loading. observeData feeds collected sections into the list
 * view and maps the load-state number onto the status view. Main-thread events mark items watched
 * or drop unfavorited ones, and onDestroyView undoes the event registration.
 */
package unnamed

import android.os.Bundle

import com.lorviro.tv.R
import com.lorviro.tv.bean.FilterTagModel
import com.lorviro.tv.bean.MediaStateEvent
import com.lorviro.tv.databinding.FragmentFavoriteTypeBinding
import com.lorviro.tv.ui.favorite.FavoriteActivity
import com.lorviro.tv.ui.favorite.viewmodel.FavoriteTypeViewModel
import com.lorviro.base.entity.list.MediaItemList
import com.lorviro.tv.ui.main.adapter.movies.base.BaseMoviesAdapter

import unnamed.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FavoriteListFragment : BaseVMFragment<FragmentFavoriteTypeBinding, FavoriteTypeViewModel>() {

    var favoriteActivity: FavoriteActivity? = null

    /** Set by the host; receives the list's scroll offset (the host slides its tab bar). */
    var scrollListener: OnListScrollListener? = null

    /**
     * Read from the arguments on every access; a missing bundle or key yields "", which the code
     * below treats as all types.
     */
    val favoriteType: String
        get() = arguments?.getString("favoriteType") ?: ""
    private val filterTags = ArrayList<FilterTagModel>()

    override fun getLayoutId(): Int {
        return R.layout.skeleton_favorite
    }

    override fun initView() {
        binding.viewMoviesList.onMoviesHandle = object : OnMoviesHandle {
            override fun onItemClick(adapter: BaseMoviesAdapter, position: Int) {
                MediaNavigator.openDetail(requireContext(), adapter.getItem(position))
            }

            // Both list callbacks go to loadNextPage: loading more passes true, pull-to-refresh
            // passes false.
            override fun loadMore() = viewModel.loadNextPage(true)

            override fun onRefresh() = viewModel.loadNextPage(false)

            override fun onOptionChanged(key: String, value: String) = viewModel.saveSetting(key, value)
        }
        // Scroll events go to the host, which slides its tab bar away.
        scrollListener?.let { binding.viewMoviesList.onScroll = it }
        // Retry reloads through refresh(), the same call onCreateObservers uses for the first
        // load.
        binding.multiView.setOnRetryClickListener {
            viewModel.refresh()
        }
    }

    override fun observeData() {
        launchOnLifecycle(this) {
            viewModel.ldSectionedData.collect { movies ->
                binding.viewMoviesList.setMoviesData(movies)
                showCount()
            }
        }
        launchOnLifecycle(this) {
            viewModel.ldLoadState.collect {
                when (it) {
                    // Load-state codes: 1 loading, 2 empty, 3 error; any other value shows the
                    // content.
                    1 -> binding.multiView.showLoading()
                    2 -> binding.multiView.showEmpty()
                    3 -> binding.multiView.showError()
                    else -> binding.multiView.showContent()
                }
            }
        }
    }

    /** Shows the host's favorite count of this type (favorite/sum) once both it and the view exist. */
    fun showCount() {
        // Returns without showing anything when there is no host or its count is null; each data
        // emission calls showCount again.
        val count = favoriteActivity?.getCountForType(favoriteType) ?: return
        // Skips when the fragment has no view, so a call from the host outside the view's lifetime
        // never reaches the binding.
        if (view == null) return
        binding.viewMoviesList.setCount(resources.getQuantityString(R.plurals.movies_count_s, count, count))
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        multipleStatusView = binding.multiView

        binding.viewMoviesList.setTitle(getString(R.string.collect))
        binding.viewMoviesList.setSubtitle(
            when (favoriteType) {
                "Movie" -> getString(R.string.movie)
                "TV" -> getString(R.string.telecast)
                "Episode" -> getString(R.string.episode)
                "LiveChannel" -> getString(R.string.iptv_live)
                "Person" -> getString(R.string.person)
                else -> getString(R.string.all)
            }
        )
        val type = favoriteType
        val requestParams = viewModel.requestParams
        // "TV" widens to ["TV", "Season"], "Movie" becomes ["Movie"], and the empty type passes
        // null.
        requestParams.putParam(if (type == "TV") listOf("TV", "Season") else if (type.isEmpty()) null else listOf(type), "type")
        requestParams.putParam(null, "exclude_grouped_video")
        viewModel.type = type
        binding.viewMoviesList.setViewType("vertical_poster")
        binding.viewMoviesList.isCompact = true
        binding.viewMoviesList.moviesAdapter?.isFixedSize = true

        // For all types and episodes, the default sort tags lose vote_average and release_date.
        // Persons sort only by add time. Live channels sort by update time or title.
        val tags: List<FilterTagModel> = when (viewModel.type) {
            "", "Episode" -> getDefaultSortTags(true).filterNot { it.key in listOf("vote_average", "release_date") }
            "TV" -> getDefaultSortTags(true)
            "Person" -> listOf(FilterTagModel("create_time", getString(R.string.sort_add_time)))
            "LiveChannel" -> listOf(
                FilterTagModel("create_time", getString(R.string.sort_update_time)),
                FilterTagModel("sort_title", getString(R.string.sort_title)),
            )
            else -> getDefaultSortTags(true)
        }
        filterTags.addAll(tags)
        binding.viewMoviesList.setFilterDialogData(tags)
    }

    override fun onCreateObservers() {
        viewModel.refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msg: TaggedEvent) {
        when (msg.tag) {
            "movie_watched" -> {
               ( msg.payload as? MediaStateEvent)?.let {
                   // A payload that is not a MediaStateEvent is ignored.
                   binding.viewMoviesList.moviesAdapter?.markWatchedById(it.gid, it.status)
               }
            }
            "movie_favorite" -> {
               // An item that is no longer a favorite is removed from the list
               ( msg.payload as? MediaStateEvent)?.let {
                   // Only a status of false, meaning the item is no longer a favorite, removes
                   // anything.
                   if(!it.status){
                       val adapter = binding.viewMoviesList.moviesAdapter
                       // Items match by guid against the event's gid; entries that are not
                       // MediaItemList never match, and a null adapter or list gives -1.
                       val index = adapter?.items?.indexOfFirst { item -> (item as? MediaItemList)?.guid == it.gid }
                           ?: -1
                       if (index != -1) {
                           adapter?.items?.removeAt(index)
                           // Notifying only the removed position lets the list animate that one
                           // row after the backing list has already changed.
                           adapter?.notifyItemRemoved(index)
                       }
                   }
               }
            }
        }
    }
    override fun onDestroyView() {
        // Pairs with the register call in setupViews, so events stop touching the binding once the
        // view is destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }


    companion object
}
