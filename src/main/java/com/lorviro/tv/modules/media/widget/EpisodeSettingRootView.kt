/*
 * Routes D-pad focus among the parts of an episode picker: a small episode list, an episode button
 * grid, a group list, card and button icons, a sort row and an all-episodes label. onFinishInflate
 * binds these children by id, and dispatchKeyEvent uses hasFocusWithin to find where focus sits,
 * then either moves focus itself or hands the event to LinearLayout. Moves down into episodes go
 * through moveEpisodeSelection, and moves into the group list go through focusNearestArea and
 * refreshEpisodeGroup. Up-presses that leave the top edge go to focusListener with direction 33.
 */
package com.lorviro.tv.modules.media.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.lorviro.trbox.widget.TrBoxListRecyclerView
import com.lorviro.trbox.widget.TrBoxVerticalGridView
import com.lorviro.tv.R
import com.lorviro.tv.widgets.IconView
import com.lorviro.tv.widgets.TvLinearLayout

import kotlin.math.sqrt

import unnamed.DispatchRunnable
import unnamed.EpisodeButtonAdapter2
import unnamed.EpisodeGroupAdapter
import unnamed.EpisodeSmallAdapter
import unnamed.FocusDirectionListener
import unnamed.isDpadDown
import unnamed.isDpadLeft
import unnamed.isDpadRight
import unnamed.isDpadUp

class EpisodeSettingRootView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Child views bound by id in onFinishInflate. Each stays null until then, or if the layout
     * lacks that id, so every use goes through a safe call or null check.
     */
    var episodeList: TrBoxListRecyclerView? = null

    var episodeGroupList: TrBoxListRecyclerView? = null

    var episodeButtonGrid: TrBoxVerticalGridView? = null

    var episodeContainer: LinearLayoutCompat? = null

    var foldContainer: LinearLayoutCompat? = null

    var sortView: TvLinearLayout? = null

    var cardIcon: IconView? = null

    var buttonIcon: IconView? = null

    var allEpisodeText: TextView? = null

    /**
     * True only when both the group list and its container are visible; an unbound view counts as
     * not visible.
     */
    private fun getEpisodeGroupIsVisible():Boolean {
         return this.episodeGroupList?.isVisible == true && this.episodeContainer?.isVisible == true
    }

    // 沿父布局向上查找，判断焦点是否位于 view 内
    fun hasFocusWithin(view: RecyclerView?): Boolean {
        // The walk starts at the focused view's parent, so a RecyclerView that holds focus itself
        // does not count. Matching is by id, so any ancestor sharing view's id also gives true.
        // With no focus or a null view the result is false.
        var current: View? = findFocus()
        while (current?.parent is ViewGroup) {
            current = current.parent as ViewGroup
            if (view != null && current.id == view.id) return true
        }
        return false
    }

    /**
     * Moves focus toward whichever of the group list or the card icon lies closer to the current
     * focus. Returns without acting when either view is unbound.
     */
    fun focusNearestArea() {
        val episodeGroupList= this.episodeGroupList
        val cardIcon = this.cardIcon
        if (episodeGroupList== null || cardIcon== null) return
        val currentFocus = this.findFocus()
        val candidates = arrayOf(episodeGroupList, cardIcon)
        val currentRect = Rect()
        val focusOnScreen = currentFocus.getGlobalVisibleRect(currentRect)

        var bestTarget: View? = null
        var bestScore = Double.MAX_VALUE

        // 在分组列表和卡片图标中选出离当前焦点最近的区域
        if (focusOnScreen) {
            for (candidate in candidates) {
                if (!candidate.isShown) continue

                val candidateRect = Rect()
                if (!candidate.getGlobalVisibleRect(candidateRect)) continue

                // Gap between the rectangles on each axis, zero when they overlap on it. Example:
                // focus (left 0, top 100, right 200, bottom 150) and group list (0, 200, 800, 260)
                // give deltaX 0 and deltaY 50.
                val deltaX = when {
                    currentRect.right < candidateRect.left -> (candidateRect.left - currentRect.right).toDouble()
                    currentRect.left > candidateRect.right -> (currentRect.left - candidateRect.right).toDouble()
                    else -> 0.0
                }
                val deltaY = when {
                    currentRect.bottom < candidateRect.top -> (candidateRect.top - currentRect.bottom).toDouble()
                    currentRect.top > candidateRect.bottom -> (currentRect.top - candidateRect.bottom).toDouble()
                    else -> 0.0
                }

                // Continuing the example, the group list scores 50. A card icon at (600, 20, 650,
                // 70) gives deltaX 400 and deltaY 30, so it scores about 401. The group list wins.
                val distance = sqrt(deltaY * deltaY + deltaX * deltaX)
                // Strict less-than means a tie keeps the earlier candidate, episodeGroupList.
                if (distance < bestScore) {
                    bestScore = distance
                    bestTarget = candidate
                }
            }
        }

        // The card icon is taken only when it wins outright. A null target goes to the group list;
        // this happens when focus is off screen or neither candidate is shown.
        if (bestTarget != null && bestTarget != episodeGroupList) {
            cardIcon.requestFocus()
        } else {
            refreshEpisodeGroup()
        }
    }

    /**
     * Returns whether focus was moved into the visible episode view. The small list is checked
     * before the button grid, so the grid is not considered while the list is visible.
     */
    fun moveEpisodeSelection(): Boolean {
        when {
            episodeList != null && episodeList?.isVisible == true -> {
                // The fallback runs only when restoring the previously focused child reports
                // false. In that case the method returns true. Otherwise it returns false.
                if (episodeList?.requestRvPreFocusedChildFocus() == false) {
                    val adapter = episodeList?.adapter as? EpisodeSmallAdapter ?: return false
                    when(adapter.hasFocus){
                        false -> episodeList?.requestFocusOnFirstVisibleChild()
                        true -> {
                            // Selects the playing item's index, or 0 when indexOf gives -1 because
                            // the playing item is absent from items.
                            episodeList?.setSelectedPosition(adapter.items.indexOf(adapter.playingItem).takeIf { it >= 0 } ?: 0)
                            episodeList?.post(DispatchRunnable(this, adapter, 6))
                        }
                    }
                    return true
                }
                return false
            }
            episodeButtonGrid != null && episodeButtonGrid?.isVisible == true -> {
                if (episodeButtonGrid?.requestRvPreFocusedChildFocus() == false) {
                    val adapter = episodeButtonGrid?.adapter as? EpisodeButtonAdapter2 ?: return false
                    // With focus pending, the grid scrolls to the adapter's selected position
                    // before posting. Otherwise the first visible child takes focus.
                    if(adapter.focusPending){
                        episodeButtonGrid?.scrollToPosition(adapter.selectedPosition())
                        episodeButtonGrid?.post(DispatchRunnable(this, adapter, 7))
                    }else{
                        episodeButtonGrid?.requestFocusOnFirstVisibleChild()
                    }

                    return true
                }
                return false
            }
        }
        // Reached when neither episode view is bound and visible.
        return false
    }

    /**
     * Restores the group list's previously focused child when it can. Otherwise it posts work for
     * the group adapter.
     */
    fun refreshEpisodeGroup() {
        val episodeGroupList = episodeGroupList ?: return
        if (episodeGroupList.requestRvPreFocusedChildFocus()) return
        val adapter = episodeGroupList.adapter as? EpisodeGroupAdapter ?: return
        // post runs the runnable later on the UI thread, after the current key dispatch has
        // returned.
        this.episodeGroupList?.post(DispatchRunnable(this, adapter, 5))
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        episodeList = findViewById(R.id.rl_episode)
        episodeButtonGrid = findViewById(R.id.rl_episode_button)
        episodeGroupList = findViewById(R.id.rl_episode_group)
        episodeContainer = findViewById(R.id.ll_episode)
        cardIcon = findViewById(R.id.ic_card)
        buttonIcon = findViewById(R.id.ic_button)
        foldContainer = findViewById(R.id.ll_fold_container)
        sortView = findViewById(R.id.ll_sort)
        allEpisodeText = findViewById(R.id.tv_all_episode)
    }

    /**
     * Consumes the key whenever this view moves focus itself. Unmatched keys fall through to
     * LinearLayout's own dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        val currentFocus = this.findFocus()
        var handled = false
        val focusListener = this.focusListener

        // Up from inside the small episode list has three cases. If the group list shows, the
        // nearest area gets focus. If the fold row is gone, the selected icon gets focus. If the
        // fold row is visible, the sort row gets focus. When none of these match, the checks below
        // still run.
        if (hasFocusWithin(episodeList) && event?.isDpadUp == true) {
            when {
                getEpisodeGroupIsVisible() -> {
                    focusNearestArea()
                    return true
                }
                !this.getEpisodeGroupIsVisible() && foldContainer?.isGone == true -> {
                    if(buttonIcon?.isSelected == true){
                        buttonIcon?.requestFocus()
                    }else{
                        cardIcon?.requestFocus()
                    }
                    return true
                }
                foldContainer?.isVisible == true -> {
                    sortView?.requestFocus()
                    return true
                }
            }
        }

        when {
            // This branch must stay before the next one, whose condition is the same without the
            // group-visibility test. Up from the grid's first row prefers the group area when it
            // shows.
            hasFocusWithin(episodeButtonGrid) && getEpisodeGroupIsVisible()
                    && event?.isDpadUp == true && episodeButtonGrid?.isOnFirstRow(currentFocus) == true -> {
                focusNearestArea()
                return true
            }

            // Up from the grid's first row with no group area goes to the button icon if it is
            // selected, otherwise to the card icon.
            hasFocusWithin(episodeButtonGrid) && event?.isDpadUp == true && episodeButtonGrid?.isOnFirstRow(currentFocus) == true -> {
                if(buttonIcon?.isSelected == true){
                    buttonIcon?.requestFocus()
                }else{
                    cardIcon?.requestFocus()
                }
                return true
            }

            else -> {
                // 33 = View.FOCUS_UP
                when {
                    // Down from the group list enters the visible episode view; handled stays
                    // false if nothing took focus.
                    event?.isDpadDown == true && hasFocusWithin(episodeGroupList) -> { handled = moveEpisodeSelection() }
                    // With no listener set, the up-press stays unhandled and reaches LinearLayout.
                    event?.isDpadUp == true && hasFocusWithin(episodeGroupList) -> { focusListener?.let {
                        handled = true
                        focusListener.onFocusDirection(33, 0)
                    } }
                }
                if (!handled) {
                    when {
                        event?.isDpadUp == true && findFocus() == sortView && focusListener != null -> {
                            focusListener.onFocusDirection(33, 0)
                            return true
                        }
                        // Keys on either icon. Up leaves through the listener and Down enters the
                        // episodes.
                        buttonIcon == findFocus() || cardIcon == findFocus() -> {
                            when{
                                event?.isDpadUp == true -> { focusListener?.let {
                                    handled = true
                                    focusListener.onFocusDirection(33, 0)
                                } }
                                event?.isDpadDown == true -> handled = moveEpisodeSelection()
                                event?.isDpadLeft == true -> {
                                    when{
                                        cardIcon != findFocus() -> {
                                            // Left from the button icon moves to the card icon.
                                            // Left from the card icon tries the all-episodes label
                                            // first, then the group list.
                                            handled = buttonIcon == findFocus() && cardIcon?.requestFocus() == true
                                        }
                                        allEpisodeText?.isVisible == true -> handled = allEpisodeText?.requestFocus() == true
                                        episodeGroupList?.isVisible == true -> {
                                            refreshEpisodeGroup()
                                            handled = true
                                        }
                                    }
                                }
                                // Right on the button icon is consumed so focus stays put. Right
                                // on the card icon goes on to LinearLayout.
                                event?.isDpadRight == true -> {
                                    if(buttonIcon == findFocus()){
                                        handled = true
                                    }
                                }
                            }
                        }
                    }
                    // The label is checked last, after the icon moves above may have changed
                    // focus.
                    if (!handled && findFocus() == allEpisodeText) {
                        when{
                            event?.isDpadUp == true -> { focusListener?.let {
                                handled = true
                                focusListener.onFocusDirection(33, 0)
                            } }
                            event?.isDpadLeft == true -> {
                                if (episodeGroupList?.isVisible == true) {
                                    refreshEpisodeGroup()
                                    handled = true
                                }
                            }
                        }
                    }
                    return if (!handled) {
                        super.dispatchKeyEvent(event)
                    } else {
                        true
                    }
                }
            }
        }
        return true
    }

    var focusListener: FocusDirectionListener? = null

    /**
     * Same effect as assigning focusListener directly; passing null stops the up-press hand-offs.
     */
    fun setFocusDirectionListener(listener: FocusDirectionListener?) {
        this.focusListener = listener
    }

}
