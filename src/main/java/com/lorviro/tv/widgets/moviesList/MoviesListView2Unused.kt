/*
 * The first commit's versions of members of MoviesListView2 that the build does not hold as they
 * were (init, setListPadding, dispatchKeyEvent), kept out of the build (see the README): the built
 * MoviesListView2 has its own setListPadding, dispatchKeyEvent; they need names that exist nowhere
 * here, or that the tree's classes lack or hide: J, itemView, getFocusView. It keeps the class's
 * first-commit name.
 *
 * In dispatchKeyEvent, the DPAD_UP branch stands as it was in the built MoviesListView2 and is not
 * repeated here.
 */
package com.lorviro.tv.widgets.moviesList

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.lorviro.tv.R
import com.lorviro.trbox.widget.TrBoxGarbleItem
import com.lorviro.tv.bean.FilterClassifyTagModel
import com.lorviro.tv.bean.FilterTagModel
import com.lorviro.tv.databinding.ViewMoviesList2Binding
import com.lorviro.tv.ui.main.adapter.movies.MoviesHorizontalAdapter
import com.lorviro.tv.ui.main.adapter.movies.MoviesListAdapter
import com.lorviro.tv.ui.main.adapter.movies.MoviesVerticalAdapter
import com.lorviro.tv.ui.main.adapter.movies.base.BaseMoviesAdapter
import unnamed.AdapterClickListener
import unnamed.DecodeListener
import unnamed.DeferredAction
import unnamed.DiffCallback
import unnamed.DiffCalculator
import unnamed.DiffDispatchCallback
import unnamed.EndActionRunnable
import unnamed.FilterAnimator
import unnamed.FilterLayoutListener
import unnamed.FilterTags
import unnamed.FocusCallback
import unnamed.FocusJump
import unnamed.FocusNavigator
import unnamed.GarbleAdapter
import unnamed.GarbleListener
import unnamed.GlideOptimizer
import unnamed.GridSpacingDecoration
import unnamed.LayoutChangeListener
import unnamed.LogoLoadListener
import unnamed.MediaListener
import unnamed.OnMoviesHandle
import unnamed.OnScrollListener
import unnamed.PropertyDelegates
import unnamed.ScrollListener
import unnamed.gone
import unnamed.invisible
import unnamed.loadImage
import unnamed.toImageUrl
import unnamed.visible

/**
 * A RelativeLayout that inflates its own layout and joins a filter bar, a folder header with media
 * buttons, and a movie list, and moves D-pad BACK and DOWN focus between them.
 */
class MoviesListView2 constructor(
    context: Context,
    attrs: AttributeSet?,
) : RelativeLayout(context, attrs) {
    /**
     * The binding is inflated first because every later step reads it. The styled attributes are
     * read next, so the title margin, folder and update-view checks below see the XML values.
     */
    init {
        binding = ViewMoviesList2Binding.inflate(LayoutInflater.from(context), this)

        // With a null attrs this block is skipped, and the four fields keep the values they were
        // declared with. Otherwise each value read here has its fallback: 0 for both tops, true
        // for update_view_top, false for is_folder.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.MoviesListView)
            moviesTop = typedArray.getDimension(R.styleable.MoviesListView_movies_top, 0f)
            titleTop = typedArray.getDimension(R.styleable.MoviesListView_title_top, 0f)
            updateViewTop = typedArray.getBoolean(R.styleable.MoviesListView_update_view_top, true)
            isFolder = typedArray.getBoolean(R.styleable.MoviesListView_is_folder, false)
            // The TypedArray has to be recycled once all four reads are done. No read may come
            // after this line.
            typedArray.recycle()
        }

        // The animator holds the filter list, folder info, filter result and movie list. Its
        // isAnimating state is what dispatchKeyEvent checks before it handles any key.
        filterAnimator = FilterAnimator(
            binding.rlFilter,
            binding.llFolderInfo,
            binding.llFilterResult,
            binding.rlMoviesList
        )

        // The five views given here are the ones dispatchKeyEvent reads back as filterTabView,
        // filterList, moviesList, mediaButton and folderInfo. The callbacks set in apply are
        // called from there: onFilterToggle on BACK, and onShowHeader on BACK and DOWN.
        focusNavigator = FocusNavigator(
            binding.filterView,
            binding.rlFilter,
            binding.rlMoviesList,
            binding.mediaBtnView,
            binding.llFolderInfo
        ).apply {
            isBusy = FocusCallback(this@MoviesListView2, 1)
            onFilterToggle = FocusJump(this@MoviesListView2, this, 0)
            onFilterChanged = FocusJump(this@MoviesListView2, this, 1)
            onShowHeader = FocusCallback(this@MoviesListView2, 3)
        }

        // The optimizer is built on the movie list and is then registered as a scroll listener on
        // the recyclerView it exposes.
        val optimizer = GlideOptimizer(binding.rlMoviesList)
        optimizer.recyclerView.addOnScrollListener(optimizer)
        glideOptimizer = optimizer

        setBackgroundColor(PropertyDelegates.color(R.color.bg_content_0))

        binding.rlFilter.apply {
            setAnimation(null)
            // garbleAdapter backs the filter list; its focus and click listeners are set further
            // down.
            adapter = garbleAdapter
        }

        // The layout's own title margin is replaced only when title_top gave a nonzero value.
        // toInt truncates, so 24.7f becomes a topMargin of 24.
        if (titleTop != 0f) {
            binding.clTitle.updateLayoutParams<MarginLayoutParams> {
                topMargin = titleTop.toInt()
            }
        }

        // The visibility set here is what dispatchKeyEvent checks on BACK and DOWN to choose the
        // media button as the focus target.
        if (isFolder) {
            binding.llFolderInfo.visible()
        } else {
            binding.llFolderInfo.gone()
        }

        // Because it is posted, DeferredAction 5 runs on a later pass of the message loop, after
        // init has returned.
        post(DeferredAction(5, this))

        if (!updateViewTop) {
            binding.filterView.binding.llLayoutFilterView.gone()
        }

        // The listener is kept in its field before it is added; the field is nullable, which is
        // why the next line needs the non-null assertion.
        scrollListener = ScrollListener(this)
        binding.rlMoviesList.addOnScrollListener(scrollListener!!)

        garbleAdapter.onGarbleItemFocusedChangeListener = GarbleListener(this)

        garbleAdapter.onGarbleItemClickListener = GarbleListener(this)

        binding.filterView.setOnFilterTypeListener(GarbleListener(this))

        // Each button gets its own MediaListener, told apart by the number 0, 1 or 2.
        binding.mediaBtnView.setOnCollectClickListener(MediaListener(this, 0))
        binding.mediaBtnView.setOnWatchClickListener(MediaListener(this, 1))
        binding.mediaBtnView.setOnPlayClickListener(MediaListener(this, 2))
    }

    /**
     * Only the top padding changes; left, right and bottom are read back and kept. Inside apply,
     * this is the movie list, so when post is true the action goes to the list with the list as
     * its argument.
     */
    fun setListPadding(top: Int, post: Boolean) {
        binding.rlMoviesList.apply {
            setPadding(paddingLeft, top, paddingRight, paddingBottom)
            if (post) {
                post(DeferredAction(6, this))
            }
        }
    }

    /**
     * Only ACTION_DOWN of BACK and DPAD_DOWN is handled here. Returning true consumes the event;
     * anything left unhandled, including key-up events and a null event, reaches super.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Swallow keys while the filter bar is animating
        if (filterAnimator.isAnimating()) {
            // While the animation runs, every key event, down or up, is consumed and reaches no
            // child.
            return true
        }

        if (event != null) {
            val navigator = focusNavigator
            var handled = false
            if (event.action == KeyEvent.ACTION_DOWN) {
                val filterTab = navigator.filterTabView
                val filterList = navigator.filterList
                val moviesList = navigator.moviesList
                val mediaButton = navigator.mediaButton
                val folderInfo = navigator.folderInfo
                // A currentFocusedItemPosition of -1 means that list holds no focused item, and
                // both branches below test for it.
                when (event.keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        // For example, with the movie list at position 3 and the filter list at
                        // -1, onFilterToggle(false) runs. With the filter list at position 2, it
                        // leaves the filter list and marks the filter hidden. When both lists are
                        // at -1, the key falls through to super.
                        if (navigator.isFilterShown) {
                            if (moviesList.currentFocusedItemPosition > -1 && filterList.currentFocusedItemPosition == -1) {
                                navigator.onFilterToggle?.invoke(false)
                                handled = true
                            } else if (filterList.currentFocusedItemPosition != -1) {
                                navigator.leaveFilterList(true)
                                navigator.isFilterShown = false
                                handled = true
                            }
                        } else {
                            // Back inside the list jumps back to the header
                            val focused = moviesList.findFocus()
                            // BACK is taken only when focus is in the movie list past item 0 and
                            // outside the first row; otherwise it goes on to super.
                            if (focused != null && moviesList.currentFocusedItemPosition != 0 && !moviesList.isFirstRow(focused)) {
                                navigator.onShowHeader?.invoke()
                                // If the folder info is visible, focus goes to the media button;
                                // if not, DeferredAction 3 is posted on the list with the
                                // navigator.
                                if (folderInfo.visibility == View.VISIBLE) {
                                    mediaButton.requestFocus()
                                } else {
                                    moviesList.post(DeferredAction(3, navigator))
                                }
                                handled = true
                            }
                        }
                    }

                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        val focused = filterTab.findFocus()
                        val movedFromTab: Boolean
                        // DOWN is handled first only when the focused view is a direct child of
                        // the filter tab view.
                        if (focused == null || focused.parent != filterTab) {
                            movedFromTab = false
                        } else {
                            if (navigator.isFilterShown) {
                                val holder = filterList.J(0)
                                if (holder != null) {
                                    (holder.itemView as TrBoxGarbleItem).getFocusView()?.requestFocus()
                                }
                            } else if (folderInfo.visibility == View.VISIBLE) {
                                mediaButton.requestFocus()
                            } else {
                                // A remembered child is restored, so the list reopens at its last
                                // focused item; with none remembered, the first child is focused.
                                if (moviesList.rvPreFocusedChild != null) {
                                    moviesList.restorePreFocusedChild()
                                } else {
                                    moviesList.focusFirstChild()
                                }
                            }
                            // This is set even when nothing took focus above, for example when no
                            // holder was found, so the key is still consumed.
                            movedFromTab = true
                        }
                        // Because of the short-circuit, leaveFilterList(false) runs only when
                        // focus was not taken from the tab, and its result decides whether the key
                        // is consumed.
                        if (movedFromTab || navigator.leaveFilterList(false)) {
                            handled = true
                        } else {
                            // Focus is read again here because leaveFilterList has already run.
                            val focusedInTab = filterTab.findFocus()
                            if (folderInfo.visibility == View.VISIBLE && focusedInTab != null &&
                                focusedInTab.parent == filterTab && !navigator.isFilterShown
                            ) {
                                navigator.onShowHeader?.invoke()
                                mediaButton.requestFocus()
                                handled = true
                            }
                        }
                    }
                }
            }
            if (handled) {
                return true
            }
        }

        return super.dispatchKeyEvent(event)
    }
}
