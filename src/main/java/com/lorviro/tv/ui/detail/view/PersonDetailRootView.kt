/*
 * Routes D-pad Up and Down between the collect icon and three stacked lists (actor, director,
 * screenplay, top to bottom). Each press finds the focused list and hands focus to the nearest
 * later or earlier list that is not GONE and accepts it, via anyListScrollable. Keys it does not
 * redirect go to TeleplayRootView, whose cover update runs only on that fallback.
 */
package com.lorviro.tv.ui.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import com.lorviro.trbox.widget.TrBoxListRecyclerView
import com.lorviro.tv.R
import com.lorviro.tv.widgets.IconView
import unnamed.isDpadDown
import unnamed.isDpadUp

open class PersonDetailRootView : TeleplayRootView {
    var actorList: TrBoxListRecyclerView? = null
    var directorList: TrBoxListRecyclerView? = null
    var screenplayList: TrBoxListRecyclerView? = null
    var collectIcon: IconView? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private val listViews get() = listOf(actorList, directorList, screenplayList)

    // Index of the first list that is missing or holds a focused item
    fun findFocusedListIndex(): Int? {
        // A null list also matches, since null != -1, so a missing list stops the search at its
        // slot.
        val index = listViews.indexOfFirst { it?.currentFocusedItemPosition != -1 }
        return if (index == -1) null else index
    }

    final override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        val focus = findFocus()

        if (event?.isDpadDown() == true) {
            if (focus == collectIcon) {
                // A false result is returned as is instead of falling back to default dispatch.
                return anyListScrollable(listViews)
            }

            val currentIndex = findFocusedListIndex() ?: return super.dispatchKeyEvent(event)
            // From the last list there is no later candidate, so default handling applies.
            val lists = listViews.drop(currentIndex + 1).ifEmpty { return super.dispatchKeyEvent(event) }
            return anyListScrollable(lists)
        } else if (event?.isDpadUp() == true) {
            val currentIndex = findFocusedListIndex() ?: return super.dispatchKeyEvent(event)
            val firstVisibleIndex = listViews.indexOfFirst { it != null && it.visibility != View.GONE }

            if (currentIndex == firstVisibleIndex) {
                collectIcon?.requestFocus()
                return true
            }

            // Example: focus in screenplay (index 2) gives [actor, director], reversed so
            // director, the nearer list, is tried first.
            val lists = listViews.take(currentIndex)
                .let { if (it.size > 1) it.reversed() else it }
                .ifEmpty { return super.dispatchKeyEvent(event) }

            return anyListScrollable(lists)
        }
        return super.dispatchKeyEvent(event)
    }

    final override fun onFinishInflate() {
        super.onFinishInflate()
        actorList = findViewById(R.id.rl_actor)
        directorList = findViewById(R.id.rl_director)
        screenplayList = findViewById(R.id.rl_screenplay)
        collectIcon = findViewById(R.id.ic_collect)
    }

    companion object {
        @JvmStatic
        fun anyListScrollable(listViews: List<TrBoxListRecyclerView?>): Boolean {
            // any stops at the first list that takes focus, so list order sets priority; INVISIBLE
            // lists are still tried.
            return listViews.any { listView ->
                listView?.takeIf { it.visibility != View.GONE }?.let {
                    it.requestRvPreFocusedChildFocus() || it.requestFocusOnFirstVisibleChild()
                } ?: false
            }
        }
    }
}
