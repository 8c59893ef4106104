/*
 * Drives D-pad focus across a season detail screen: profile, media buttons, season groups, episode
 * groups, an episode list or button grid, a card and button pair, an all-episodes label and a
 * members list. dispatchKeyEvent checks the focused view against each area in turn. A block
 * returns true once it has handled the key; otherwise the next check runs and finally
 * LinearLayout's default dispatch. Moving into a list goes through focusSavedPosition, which
 * prefers the list's own remembered child and otherwise a position stored by the setters, clearing
 * that position after one use.
 */
package com.lorviro.tv.ui.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.trbox.widget.TrBoxListRecyclerView
import com.lorviro.trbox.widget.TrBoxRecyclerView
import com.lorviro.trbox.widget.TrBoxVerticalGridView
import com.lorviro.tv.R
import com.lorviro.tv.modules.detail.views.ProfileView
import com.lorviro.tv.widgets.MediaButtonView
import unnamed.BaseListAdapter2
import unnamed.EpisodeFocusGroup
import unnamed.isDpadDown
import unnamed.isDpadLeft
import unnamed.isDpadRight
import unnamed.isDpadUp

class SeasonDetailRootView : LinearLayout {
    var seasonsGroupList: TrBoxListRecyclerView? = null
    var episodeGroupList: TrBoxListRecyclerView? = null
    var episodeList: TrBoxListRecyclerView? = null
    var episodeButtonGrid: TrBoxVerticalGridView? = null
    var membersList: TrBoxListRecyclerView? = null
    var mediaButtonView: MediaButtonView? = null
    var allEpisodeText: TextView? = null
    var cardView: View? = null
    var buttonView: View? = null

    // Saved item positions to restore focus to, -1 when none
    private var seasonGroupIndex = -1
    private var episodeGroupIndex = -1
    private var episodeIndex = -1

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Returns whether an episode area was chosen, not whether focus actually moved; the list wins
     * over the grid when both are VISIBLE.
     */
    fun focusEpisodes(): Boolean {
        if (episodeList?.visibility == View.VISIBLE) {
            focusSavedPosition(episodeList, EpisodeFocusGroup.EPISODE)
            return true
        }
        // The grid is used only while the saved episode index is at most 30, and the unset value
        // -1 passes this test.
        if (episodeButtonGrid?.visibility == View.VISIBLE && episodeIndex <= 30) {
            focusSavedPosition(episodeButtonGrid, EpisodeFocusGroup.EPISODE)
            return true
        }
        return false
    }

    fun focusSavedPosition(
        list: TrBoxRecyclerView?,
        group: EpisodeFocusGroup
    ) {
        // The list's own pre-focused child takes priority, and a stored index is used at most once
        // because it is reset to -1 on both paths.
        if (list?.requestRvPreFocusedChildFocus() == true) {
            when (group) {
                EpisodeFocusGroup.SEASONS_GROUP -> seasonGroupIndex = -1
                EpisodeFocusGroup.EPISODE_GROUP -> episodeGroupIndex = -1
                EpisodeFocusGroup.EPISODE -> episodeIndex = -1
            }
            return
        }

        val index = when (group) {
            EpisodeFocusGroup.SEASONS_GROUP -> seasonGroupIndex
            EpisodeFocusGroup.EPISODE_GROUP -> episodeGroupIndex
            EpisodeFocusGroup.EPISODE -> episodeIndex
        }

        if (index != -1) {
            // findViewByPosition returns null for a position that is not laid out, so focus may
            // stay put while the index is still cleared. With no saved index and no pre-focused
            // child nothing moves, but callers still return true.
            list?.layoutManager?.findViewByPosition(index)?.requestFocus()
            when (group) {
                EpisodeFocusGroup.SEASONS_GROUP -> seasonGroupIndex = -1
                EpisodeFocusGroup.EPISODE_GROUP -> episodeGroupIndex = -1
                EpisodeFocusGroup.EPISODE -> episodeIndex = -1
            }
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Each findFocus() call below re-reads the current focus. The list checks compare only the
        // focused view's direct parent, so a view nested deeper inside an item matches none of
        // them.
        if (findFocus() != null) {
            if (findFocus() is ProfileView && event.isDpadDown()) {
                mediaButtonView?.focusFirstVisible()
                return true
            }

            // Down from a media button goes to the first VISIBLE of season groups, then episode
            // groups, then the card. If the card refuses focus, the later checks still run.
            if (findFocus().parent is MediaButtonView && event.isDpadDown()) {
                val handled = if (seasonsGroupList?.visibility == View.VISIBLE) {
                    focusSavedPosition(seasonsGroupList, EpisodeFocusGroup.SEASONS_GROUP)
                    true
                } else if (episodeGroupList?.visibility == View.VISIBLE) {
                    focusSavedPosition(episodeGroupList, EpisodeFocusGroup.EPISODE_GROUP)
                    true
                } else {
                    cardView?.requestFocus() ?: false
                }
                if (handled) return true
            }

            // A null or INVISIBLE episode group list lets Down fall through to the episode list
            // check, while a GONE one sends focus to the card.
            if (findFocus().parent == seasonsGroupList) {
                val handled = if (event.isDpadDown()) {
                    if (episodeGroupList?.visibility == View.VISIBLE) {
                        focusSavedPosition(episodeGroupList, EpisodeFocusGroup.EPISODE_GROUP)
                        true
                    } else if (episodeGroupList?.visibility == View.GONE) {
                        cardView?.requestFocus() ?: false
                    } else if (episodeList?.visibility == View.VISIBLE) {
                        focusSavedPosition(episodeList, EpisodeFocusGroup.EPISODE)
                        true
                    } else {
                        false
                    }
                } else if (event.isDpadUp()) {
                    mediaButtonView?.focusFirstVisible()
                    true
                } else {
                    false
                }
                if (handled) return true
            }

            if (findFocus().parent == episodeGroupList) {
                val focus = findFocus()
                // Down picks the episode list before the button grid. Up targets only the season
                // groups' pre-focused child and reports whether it took focus.
                val handled = if (event.isDpadDown() && episodeList?.visibility == View.VISIBLE) {
                    focusSavedPosition(episodeList, EpisodeFocusGroup.EPISODE)
                    true
                } else if (event.isDpadDown() && episodeButtonGrid?.visibility == View.VISIBLE) {
                    focusSavedPosition(episodeButtonGrid, EpisodeFocusGroup.EPISODE)
                    true
                } else if (event.isDpadUp() && seasonsGroupList?.visibility == View.VISIBLE) {
                    seasonsGroupList?.requestRvPreFocusedChildFocus() ?: false
                } else if (event.isDpadRight()) {
                    if (allEpisodeText?.visibility != View.VISIBLE) {
                        false
                    } else {
                        val adapter = episodeGroupList?.adapter as? BaseListAdapter2
                        if (adapter == null || episodeGroupList == null
                            || adapter.items.size - 1 != episodeGroupList!!.getChildLayoutPosition(focus)
                        ) {
                            false
                        } else {
                            allEpisodeText?.requestFocus()
                            true
                        }
                    }
                } else {
                    false
                }
                if (handled) return true
            }

            if (findFocus().parent == episodeList) {
                // The != false test makes a focus that is not an EpisodeLargeCardView, or one with
                // no keyHelper, count as at the end.
                val isAtEnd = (findFocus() as? EpisodeLargeCardView)?.keyHelper?.isAtEnd() != false
                // Up leaves the list only when isAtEnd is true, and Down to members only when it
                // is false.
                val handled = if (event.isDpadUp() && isAtEnd) {
                    if (episodeGroupList?.visibility == View.VISIBLE) {
                        episodeGroupList?.requestRvPreFocusedChildFocus() ?: false
                    } else {
                        cardView?.requestFocus()
                        true
                    }
                } else if (event.isDpadDown() && !isAtEnd) {
                    if (membersList?.visibility != View.VISIBLE) {
                        false
                    } else {
                        // Falls back to the first visible child when members has no pre-focused
                        // child; the key counts as handled either way.
                        if (membersList?.requestRvPreFocusedChildFocus() != true) membersList?.requestFocusOnFirstVisibleChild()
                        true
                    }
                } else {
                    false
                }
                if (handled) return true
            }

            if (findFocus().parent == episodeButtonGrid) {
                val isOnFirstRow = episodeButtonGrid?.isOnFirstRow(findFocus()) == true
                // Rows come from the grid's layout manager: Up leaves only from the first row and
                // Down only from the last.
                val isOnLastRow = episodeButtonGrid?.let { it.gridLayoutManager.isInLastRow(it.gridLayoutManager.getPosition(findFocus())) } ?: false
                val handled = if (event.isDpadUp() && isOnFirstRow) {
                    if (episodeGroupList?.visibility == View.VISIBLE) {
                        episodeGroupList?.requestRvPreFocusedChildFocus() ?: false
                    } else {
                        cardView?.requestFocus()
                        true
                    }
                } else if (event.isDpadDown() && isOnLastRow) {
                    if (membersList?.visibility != View.VISIBLE) {
                        false
                    } else {
                        if (membersList?.requestRvPreFocusedChildFocus() != true) membersList?.requestFocusOnFirstVisibleChild()
                        true
                    }
                } else {
                    false
                }
                if (handled) return true
            }

            // Up from a member returns to the episodes. If neither episode area qualifies, the
            // later checks and default dispatch handle the key.
            if (findFocus().parent == membersList && event.isDpadUp() && focusEpisodes()) {
                return true
            }

            if (findFocus() == cardView || findFocus() == buttonView) {
                val handled = if (event.isDpadRight() && findFocus() == cardView) {
                    buttonView?.requestFocus()
                    true
                } else if (event.isDpadLeft() && findFocus() == buttonView) {
                    cardView?.requestFocus()
                    true
                } else if (event.isDpadRight() && findFocus() == buttonView) {
                    true
                } else if (event.isDpadUp()) {
                    if (seasonsGroupList?.visibility == View.VISIBLE) {
                        seasonsGroupList?.requestRvPreFocusedChildFocus() ?: false
                    } else {
                        mediaButtonView?.focusFirstVisible()
                        true
                    }
                } else if (event.isDpadDown()) {
                    // The result only says whether an episode area was chosen, so Down falls
                    // through when none is VISIBLE.
                    focusEpisodes()
                } else {
                    false
                }
                if (handled) return true
            }

            // The all-episodes text sends Down only to the episode list, never to the button grid,
            // and Up only to the season groups.
            if (findFocus() == allEpisodeText) {
                val handled = if (event.isDpadDown()) {
                    if (episodeList?.visibility == View.VISIBLE) {
                        focusSavedPosition(episodeList, EpisodeFocusGroup.EPISODE)
                        true
                    } else {
                        false
                    }
                } else if (event.isDpadUp()) {
                    if (seasonsGroupList?.visibility == View.VISIBLE) {
                        seasonsGroupList?.requestRvPreFocusedChildFocus() ?: false
                    } else {
                        false
                    }
                } else {
                    false
                }
                if (handled) return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        seasonsGroupList = findViewById(R.id.rl_seasons_group)
        episodeList = findViewById(R.id.rl_episode)
        episodeButtonGrid = findViewById(R.id.rl_episode_button)
        membersList = findViewById(R.id.rl_members)
        episodeGroupList = findViewById(R.id.rl_episode_group)
        mediaButtonView = findViewById(R.id.media_btn_view)
        allEpisodeText = findViewById(R.id.tv_all_episode)
        cardView = findViewById(R.id.ic_card)
        buttonView = findViewById(R.id.ic_button)
    }

    /**
     * These setters store the positions focusSavedPosition restores on the next entry into the
     * matching list; each is cleared once used.
     */
    fun setEpisodeGroupIndex(index: Int) {
        episodeGroupIndex = index
    }

    fun setEpisodeIndex(index: Int) {
        episodeIndex = index
    }

    fun setSeasonGroupIndex(index: Int) {
        seasonGroupIndex = index
    }
}
