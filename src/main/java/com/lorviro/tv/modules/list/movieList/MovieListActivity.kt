/*
 * Shows a six-column poster grid for the list described by the bundle in the "moviesParam" intent
 * extra, with an optional filter list and a tag filter bar above it. initView sets titles, filter
 * styles and both adapters from the bundle; loadMovies then asks the view model for filter data
 * when a filter type is set and always calls updateParams("type", bundle.type). updateParams
 * writes into the view model's single shared requestParams, lays the sort settings saved for
 * getParentGuid() over it, and launches a favorites or movies request. animateFold grows or
 * shrinks the filter list and slides the header, using isShowing to skip repeated calls.
 */
package com.lorviro.tv.modules.list.movieList

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import com.lorviro.base.entity.params.ItemTags
import com.lorviro.framework.base.BaseVMActivity
import com.lorviro.tv.R
import com.lorviro.tv.bean.MovieListBundle
import com.lorviro.tv.bean.MovieListType
import com.lorviro.tv.databinding.ActivityMoviesListBinding
import me.jessyan.autosize.utils.AutoSizeUtils
import unnamed.AdapterHelper
import unnamed.AnimatorSetListener
import unnamed.CoroutineDispatchers
import unnamed.CoroutineLauncher
import unnamed.CoroutineScopeHolder
import unnamed.MoviesBridgeAdapter
import androidx.leanback.widget.ArrayObjectAdapter
import unnamed.FailCallback
import unnamed.FetchFavoritesRequest
import unnamed.FetchMoviesRequest
import androidx.leanback.widget.ItemBridgeAdapter
import unnamed.FilterChangeListener
import unnamed.FilterController
import unnamed.FilterStateCollector
import unnamed.FocusDirectionListener
import unnamed.PosterCardPresenter
import unnamed.FoldEndListener
import unnamed.FoldUpdateListener
import unnamed.KeyDownCallback
import unnamed.ListRegistry
import unnamed.ListStateCollector
import unnamed.ListUtils
import unnamed.LoadMode
import unnamed.Logger
import unnamed.OnFailCallback
import unnamed.OnSuccessCallback
import unnamed.PersistentProperty
import unnamed.PlayerManager
import unnamed.PropertyDelegates
import unnamed.RetryCallback
import unnamed.ScrollListener
import unnamed.SelectCallback
import unnamed.StringHelper
import unnamed.TapCallback
import unnamed.ViewExtensions

class MovieListActivity : BaseVMActivity<ActivityMoviesListBinding, MovieListViewModel2>() {
    /**
     * Backs moviesParams, which reads the "moviesParam" intent extra through this delegate.
     */
    val moviesParamDelegate: PersistentProperty<MovieListBundle?> = PropertyDelegates.intentExtra("moviesParam")

    // 保存上次参数，避免重复
    var lastKey: String? = null
    /**
     * Paired with lastKey; a call is skipped only when both are non-null and equal to the new
     * pair.
     */
    var lastValue: String? = null
    lateinit var mMoviesBridgeAdapter: MoviesBridgeAdapter
    var moviesAdapter: ArrayObjectAdapter? = null
    var filterListAdapter: ArrayObjectAdapter? = null
    /**
     * Points to filterController only when the bundle has a filterType; otherwise it stays null.
     */
    var viewModule: FilterController? = null
    /**
     * Fold state that animateFold compares against; because it starts true, a first
     * animateFold(true, ...) only runs the completion and animates nothing.
     */
    var isShowing = true

    /**
     * The header slide and fade in animateFold run only while this map has entries.
     */
    val foldItems = mutableMapOf<Any, Any>()
    /**
     * Milliseconds, shared by the fold animator and the header AnimatorSet so both finish
     * together.
     */
    val animDuration = 100L
    var isFirstLoad = true
    val filterController = FilterController()

    override fun getLayoutId(): Int {
        return R.layout.skeleton_favorite
    }

    override fun initListeners() {
        binding.tvTopView.setSearchKeyDownListener(KeyDownCallback(this,0))
        binding.tvFilter.onFilterChanged = SelectCallback(this, 0)
    }

    /**
     * Kept as a field so onDestroy removes the same instance that initView added.
     */
    val scrollListener = ScrollListener(3, this)

    override fun observeViewModel() {
        CoroutineLauncher.launchCollect(this, FilterStateCollector(this, null))
        CoroutineLauncher.launchCollect(this, ListStateCollector(this, null))
    }

    override fun initView(savedInstanceState: Bundle?) {
        statusView = PlayerManager.attachStatusView(binding.viewBody)
        // FOLDER shows only the raw title in the toolbar; FAVORITE also hides the right panel;
        // MEDIA and all other types pair a fixed label with the title. A null title becomes "" in
        // the toolbar, but tvFoldType gets the raw title in the FOLDER and fallback branches.
        moviesParams?.let {bundle->
            when (bundle.listType) {
                MovieListType.MEDIA -> {
                    binding.tvTopView.setTitles(getString(R.string.media_library), bundle.title?:"")
                    binding.tvFoldType.text = getString(R.string.media_library)
                }
                MovieListType.FOLDER -> {
                    val title = bundle.title?:""
                    ViewExtensions.visible(binding.tvTopView.toolbarBinding.tvTitle)
                    binding.tvTopView.toolbarBinding.tvTitle.text = title
                    binding.tvFoldType.text = bundle.title
                }

                MovieListType.FAVORITE -> {
                    binding.tvTopView.setTitles(getString(R.string.collect), bundle.title?:"")
                    ViewExtensions.gone(binding.tvTopView.toolbarBinding.rightPanel)
                    binding.tvFoldType.text = getString(R.string.collect)

                }
                else -> {
                    binding.tvTopView.setTitles(getString(R.string.classify), bundle.title?:"")
                    binding.tvFoldType.text = bundle.title
                }
            }
        }

        binding.tvTopView.setTabKeyDownListener(KeyDownCallback(this,2))
        ListRegistry.register(SelectCallback(this, 1))


        moviesParams?.let { bundle ->
            val filterType = bundle.filterType
            if (filterType != null) {
                binding.tvFilter.setSelectState(filterType)
            }
            // PERSON wins over FOLDER: a folder bundle with a PERSON filter gets only the PERSON
            // style. Other folders get DATA and WATCH, and every other list keeps the default
            // style.
            if (bundle.filterType == LoadMode.PERSON) {
                binding.tvFilter.setFilterStyle(listOf(LoadMode.PERSON))
            } else if (bundle.listType == MovieListType.FOLDER) {
                binding.tvFilter.setFilterStyle(listOf(LoadMode.DATA, LoadMode.WATCH))
            }
        }

        // The !! throws if the top view has no search view yet.
        binding.tvFilter.searchView =binding.tvTopView.searchView!!
        binding.tvFilter.setOnKeyRightListener (KeyDownCallback(this,1))
        // With no filterType, filterListAdapter stays null, and animateFold then counts zero items
        // and animates to a height of 0.
        if (moviesParams?.filterType != null) {
            binding.tvFilterList.visibility = View.VISIBLE
            viewModule = filterController
            filterController.clickListener=TapCallback(7,this)
            filterController.focusListener=FocusDirectionListener(this,1)
            filterListAdapter = ArrayObjectAdapter(filterController)
            var filterAdapter = ItemBridgeAdapter(filterListAdapter!!)
            binding.tvFilterList.setAdapter(filterAdapter)
        } else {
            binding.tvFilterList.visibility = View.GONE
        }

        // Loads the stored sort choice into the filter bar before the first request is built.
        updateFilterTags()
        binding.tvMoviesList.setBackToTopEnable(true)
        binding.tvMoviesList.addOnScrollListener(scrollListener)


        // Spacing is given in dp and converted to pixels through AutoSize, so gaps scale with the
        // screen.
        binding.tvMoviesList?.setNumColumns(6)
        binding.tvMoviesList?.setHorizontalSpacing(AutoSizeUtils.dp2px(this,40.0f))
        binding.tvMoviesList?.setVerticalSpacing(AutoSizeUtils.dp2px(this,48.0f))

        moviesAdapter = ArrayObjectAdapter(PosterCardPresenter(false))
        mMoviesBridgeAdapter = MoviesBridgeAdapter(this, moviesAdapter!!)
        binding.tvMoviesList.setAdapter(mMoviesBridgeAdapter)
        binding.tvMoviesList?.setItemViewCacheSize(4)

        binding.tvMoviesList.setOnFocusDirectionListener(FocusDirectionListener(this,0))
        AdapterHelper.setLoadState(mMoviesBridgeAdapter, 1, false)

        val  retryLambda= KeyDownCallback(this,3)
        statusView?.setOnRetryClickListener(RetryCallback(retryLambda, 0))
    }

    override fun initData() {
        loadMovies()
    }

    /**
     * Null when the extra is absent; loadMovies and updateParams then do nothing, and
     * getParentGuid returns "".
     */
    val moviesParams: MovieListBundle? by moviesParamDelegate

    /**
     * Looks up the saved sort entry under the same key that updateParams uses, so the bar matches
     * what the next request will send.
     */
    fun updateFilterTags() {
        val savedTags = PlayerManager.getSortDao().getSort(getParentGuid(), false)
        binding.tvFilter.setSortEntity( savedTags)
    }

    /**
     * The third argument is 1 only for FAVORITE lists. Filter data is requested only when a
     * filterType is set, but the item list is always requested through updateParams.
     */
    fun loadMovies() {
        moviesParams?.let {bundle->
            if (bundle.filterType != null) {
                viewModel.loadFilterData(
                    bundle.filterType!!,
                    bundle.type,
                    if (bundle.listType == MovieListType.FAVORITE) 1 else 0,
                    bundle.guid
                )
            }
            updateParams("type", bundle.type)
        }

    }

    /**
     * Merges one key/value change into the shared request and sends it. Example: ("type", "Movie")
     * twice in a row returns early the second time, while a null key or value always goes through.
     */
    fun updateParams(key: String?, value: String?) {
        // 多次改动相同的参数不需要重复更新
        if (key == lastKey && value == lastValue && lastValue != null && lastKey != null) return
        lastKey = key
        lastValue = value

        // Read again on every call, so each request carries the latest stored sort and watch
        // settings.
        val savedTags = PlayerManager.getSortDao().getSort(getParentGuid(), false)
        moviesParams?.let {bundle->

            viewModel.apply {
                val parent = bundle.guid

                val listType = bundle.listType

                val defaultSort = savedTags.sortType
                val sortBy = savedTags.sortBy
                val watchStatus = savedTags.watchStatus
                showLoading()
                // Same object as requestParams, changed in place: values set by earlier calls,
                // such as genres, stay until overwritten.
                val params = requestParams

                // FOLDER and FAVORITE filter by direct parent; every other type filters by
                // ancestor and sets excludeGroupedVideo. Fields set by the other branch on an
                // earlier call are not cleared.
                if (listType==MovieListType.FOLDER || listType == MovieListType.FAVORITE){
                    params.parentGuid = parent
                }else{
                    params.ancestorGUID = parent
                    params.excludeGroupedVideo = 1
                }

                val isPersonal = listType == MovieListType.FAVORITE

                // 参数更新
                key?.let { k ->
                    requestParams.tags?.let {  it }?: run {
                        requestParams.tags = ItemTags()
                    }
                    // Unknown keys change nothing. "genres" goes through Integer.parseInt, so
                    // non-numeric text throws NumberFormatException, and a null value clears the
                    // genre.
                    when (k) {
                        "sort_type" -> value?.let { requestParams.sortType = it }
                        "sort_column" -> value?.let { requestParams.sortColumn = it }
                        "type" -> requestParams.tags!!.type = when {
                            // A blank or null type for FAVORITE sends no type filter, while other
                            // lists still go through ListUtils.toList. A FAVORITE "TV" becomes
                            // ["TV", "Season"], so seasons are matched as well.
                            value == null || StringHelper.isBlank(value) ->
                                if (isPersonal) {
                                    null
                                } else {
                                    ListUtils.toList(value)
                                }

                            isPersonal && value == "TV" -> listOf("TV", "Season")
                            else -> ListUtils.toList(value)
                        }
                        "audio_type" -> requestParams.tags!!.audioType = value
                        "color_range" -> requestParams.tags!!.colorRange = value
                        "genres" -> requestParams.tags!!.genres = if (value==null)  null else   Integer.parseInt(value)
                        "decade" -> requestParams.tags!!.decade = value
                        "resolution" -> requestParams.tags!!.resolution = value
                        "locate" -> requestParams.tags!!.locate = value
                        "watched" -> requestParams.tags!!.watched = value
                    }
                }
                // Applied after the switch, so the saved sort overrides any "sort_type" or
                // "sort_column" passed in. Example: updateParams("sort_type", "asc") with "desc"
                // saved still sends "desc". A non-empty saved watch status likewise replaces
                // "watched".
                requestParams.sortType=defaultSort
                requestParams.sortColumn=sortBy
                if (watchStatus.isNotEmpty())  requestParams.tags!!.watched=watchStatus

                Logger.debug("generateParams", requestParams.toString())

                // Both branches send the same params; only FAVORITE lists use the favorites
                // request and its callbacks.
                when (listType) {
                    MovieListType.FAVORITE->{
                        val request = FetchFavoritesRequest(params, null)
                        CoroutineDispatchers.launchRequest(request, FailCallback(this,0), FilterChangeListener(
                            5,
                            this
                        ))
                    }
                    else->{
                        val request = FetchMoviesRequest(params, null)
                        CoroutineDispatchers.launchRequest(request, OnFailCallback(true,this,0), OnSuccessCallback(true,this,1))
                    }
                }


            }

        }
    }

    /**
     * onComplete runs immediately when the state is unchanged; otherwise it runs from the fold
     * animator's end listener. Height is 64dp per filter row: 3 rows at a density where 64dp is
     * 96px give 288px, animated 0 to 288 when isFolded is true and back when false.
     */
    fun animateFold(isFolded: Boolean, onComplete: CoroutineScopeHolder) {
        if (isShowing == isFolded) {
            onComplete.invoke()
            return
        }
        isShowing = isFolded

        val itemCount = filterListAdapter?.size() ?: 0
        val height = AutoSizeUtils.dp2px(this, 64.0f) * itemCount

        val foldAnimator = (if (isFolded)
            ValueAnimator.ofInt(0, height)
        else
            ValueAnimator.ofInt(height, 0))


        foldAnimator.duration = animDuration
        foldAnimator.addUpdateListener(FoldUpdateListener(8,this))
        foldAnimator.addListener(FoldEndListener(1,onComplete))

        // When isFolded is true, llFold moves from 0 to -150dp and the top view fades in from 0 to
        // 1; false reverses both. They run with the fold animator for the same duration.
        if (foldItems.isNotEmpty()) {
            val translationY: ObjectAnimator = if  (!isFolded) {
                ObjectAnimator.ofFloat(binding.llFold, "translationY", AutoSizeUtils.dp2px(this, -150.0f).toFloat(), 0f)
            } else {
                ObjectAnimator.ofFloat(binding.llFold, "translationY", 0f, -AutoSizeUtils.dp2px(this, 150.0f).toFloat())
            }
            val alpha = if (isFolded)
                ObjectAnimator.ofFloat(binding.tvTopView, "alpha", 0f, 1f)
            else
                ObjectAnimator.ofFloat(binding.tvTopView, "alpha", 1f, 0f)

            val movieSetAlpha = AnimatorSet().apply {
                addListener(AnimatorSetListener(1,this@MovieListActivity,isFolded))
                playTogether(translationY, alpha)
                duration = animDuration
            }

            movieSetAlpha.start()
        }
        foldAnimator.start()
    }


    /**
     * Removed before super.onDestroy() so the list stops calling back into this activity.
     */
    override fun onDestroy() {
        // 移除 tvMoviesList 的滚动监听器
        binding.tvMoviesList.removeOnScrollListener(scrollListener)
        super.onDestroy()

    }
    /**
     * Key for the saved sort entry: FAVORITE uses the bundle's type, TYPE uses its title, and
     * every other list uses its guid, with "" when the value is missing.
     */
    fun getParentGuid(): String {
        return if (moviesParams?.listType == MovieListType.FAVORITE ) {
            moviesParams?.type ?: ""
        } else if ( moviesParams?.listType== MovieListType.TYPE){
            moviesParams?.title?: ""
        }else{
            moviesParams?.guid ?: ""
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the saved sort on return, so changes made on another screen show in the filter
        // bar.
        updateFilterTags()

    }
}
