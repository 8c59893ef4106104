/*
 * Routes D-pad keys between an episode grid, an episode-group list and two icons (buttonIcon and
 * cardIcon), overriding default focus search where it would pick the wrong target. onFinishInflate
 * must run first, because dispatchKeyEvent only works with the views it finds by id. Callers store
 * a group index and an episode index through the setters. Each index is used once to put focus
 * back on that item, then reset to -1. Up from the grid leads to the group list, Up from the list
 * leads to an icon, and Down from an icon or the list goes back the other way.
 */
package com.lorviro.tv.ui.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import com.lorviro.trbox.widget.TrBoxListRecyclerView
import com.lorviro.trbox.widget.TrBoxVerticalGridView
import com.lorviro.tv.R
import com.lorviro.tv.widgets.IconView
import unnamed.AppUtils2

class EpisodeListRootView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    /**
     * These four views are null until onFinishInflate, or when the layout lacks the id, so every
     * key path reaches them through a null check.
     */
    private var listRecyclerView: TrBoxListRecyclerView? = null
    private var gridView: TrBoxVerticalGridView? = null
    private var cardIcon: IconView? = null
    private var buttonIcon: IconView? = null
    /**
     * Holds the inverse of setEpisodeType's argument. When true, Up from any first-row grid item
     * goes to the group list without checking card key state or list visibility.
     */
    private var cardType = false
    /**
     * -1 means no remembered target. The value is cleared only after focus has actually landed, so
     * a failed attempt keeps it for the next key press.
     */
    private var episodeGroupIndex = -1
    private var episodeIndex = -1

    /**
     * Returns false only when the list is missing or no candidate takes focus. findViewByPosition
     * gives null for a position that is not laid out, so an off-screen remembered group falls
     * through to the pre-focused child.
     */
    private fun restoreGroupFocus(): Boolean {
        val listView = listRecyclerView ?: return false
        // Focus the remembered group first, then fall back to the list's pre-focused child.
        val restoredByIndex = episodeGroupIndex != -1 &&
            (listView.layoutManager?.findViewByPosition(episodeGroupIndex)?.requestFocus() == true)
        if (!restoredByIndex) {
            if (!listView.requestRvPreFocusedChildFocus()) return false
        }
        // Reached whichever candidate took focus, so the remembered group is forgotten after any
        // successful move into the list.
        episodeGroupIndex = -1
        return true
    }

    /**
     * Three stages run in order: grid-to-list Up, then moves from the group list, then the icons.
     * Any stage that consumes the key returns true without calling super, which suppresses the
     * framework's own focus search.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val focusedView = findFocus() ?: return super.dispatchKeyEvent(event)
        var consumed = false

        // True only for Up on a direct child of the grid. Example: cardType is true, the item is
        // on the first row, and restoreGroupFocus succeeds, so the key is consumed. If
        // restoreGroupFocus fails, the later stages yield false for a grid child and super handles
        // the key.
        val episodeEntryFromList =
            focusedView.parent === gridView &&
                AppUtils2.isDpadUp(event) &&
                run {
                    val onFirstRow = gridView?.isOnFirstRow(focusedView) == true
                    if (cardType && onFirstRow) {
                        restoreGroupFocus()
                    } else {
                        // Only middle and large cards can report an active key state, so for any
                        // other child type this branch stays false and Up is left to super.
                        val cardKeyActive =
                            (focusedView as? EpisodeMiddleCardView)?.focusController?.isActive() == true ||
                                (focusedView as? EpisodeLargeCardView)?.keyHelper?.isActive() == true
                        cardKeyActive &&
                            onFirstRow &&
                            listRecyclerView?.visibility == View.VISIBLE &&
                            restoreGroupFocus()
                    }
                }

        if (!episodeEntryFromList) {
            // Applies only when the focused view is a direct child of the group list; nested
            // descendants skip straight to the icon stage.
            val groupNavigation =
                if (focusedView.parent === listRecyclerView) {
                    when {
                        AppUtils2.isDpadDown(event) -> {
                            var restored = false
                            val grid = gridView
                            if (grid != null) {
                                // Example: episodeIndex is 5 and item 5 is laid out, so it takes
                                // focus and the index resets to -1. If item 5 is not laid out, the
                                // grid's pre-focused child is tried. If both fail, the key goes to
                                // super and 5 stays stored.
                                val target = episodeIndex
                                restored =
                                    target != -1 &&
                                        grid.layoutManager
                                            ?.findViewByPosition(target)
                                            ?.requestFocus() == true
                                if (!restored) {
                                    restored = grid.requestRvPreFocusedChildFocus()
                                }
                                if (restored) {
                                    episodeIndex = -1
                                }
                            }
                            restored
                        }

                        AppUtils2.isDpadUp(event) -> {
                            // buttonIcon is tried only while it is selected. The elvis falls back
                            // to cardIcon only when buttonIcon is null or unselected, not when its
                            // requestFocus returns false. The key counts as consumed either way.
                            buttonIcon
                                ?.takeIf { it.isSelected }
                                ?.requestFocus() ?: cardIcon?.requestFocus()
                            true
                        }

                        else -> {
                            false
                        }
                    }
                } else {
                    false
                }

            if (!groupNavigation) {
                consumed =
                    when (focusedView) {
                        // On buttonIcon, Right and Up are swallowed so focus cannot leave. Down
                        // returns to the group list and is consumed even if that fails. Left goes
                        // to super.
                        buttonIcon -> {
                            when {
                                AppUtils2.isDpadRight(event) -> true

                                AppUtils2.isDpadUp(event) -> true

                                AppUtils2.isDpadDown(event) -> {
                                    restoreGroupFocus()
                                    true
                                }

                                else -> {
                                    false
                                }
                            }
                        }

                        // Mirrors buttonIcon: Left and Up are swallowed, Down returns to the group
                        // list, and Right goes to super.
                        cardIcon -> {
                            when {
                                AppUtils2.isDpadLeft(event) -> {
                                    true
                                }

                                AppUtils2.isDpadUp(event) -> {
                                    true
                                }

                                AppUtils2.isDpadDown(event) -> {
                                    restoreGroupFocus()
                                    true
                                }

                                else -> {
                                    false
                                }
                            }
                        }

                        else -> {
                            false
                        }
                    }
            } else {
                consumed = true
            }
        } else {
            consumed = true
        }

        return if (consumed) true else super.dispatchKeyEvent(event)
    }

    /**
     * Looks up the children once the XML hierarchy exists; before this, dispatchKeyEvent finds
     * only nulls and mostly defers to super.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        gridView = findViewById(R.id.rl_episode)
        listRecyclerView = findViewById(R.id.rl_episode_group)
        buttonIcon = findViewById(R.id.ic_button)
        cardIcon = findViewById(R.id.ic_card)
    }

    fun setEpisodeGroupIndex(index: Int) {
        episodeGroupIndex = index
    }

    fun setEpisodeIndex(index: Int) {
        episodeIndex = index
    }

    /**
     * The stored flag is the negation, so passing false enables the unconditional first-row Up
     * path.
     */
    fun setEpisodeType(isTypeA: Boolean) {
        cardType = !isTypeA
    }
}
