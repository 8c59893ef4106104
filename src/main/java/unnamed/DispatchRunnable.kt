/*
 * Performs one deferred UI action chosen by flag: 5, 6 and 7 move focus to an item in one of an
 * EpisodeSettingRootView's lists, 12 refreshes a single row of a PlayerSelectListView's adapter,
 * and 14 passes a Typeface to an AppContextHolder. Any other flag makes run return without doing
 * anything. target and argument are cast on every run, so a pair that does not match the flag
 * throws ClassCastException.
 */
package unnamed

import android.graphics.Typeface
import com.lorviro.tv.modules.media.widget.EpisodeSettingRootView
import com.lorviro.tv.widgets.play.PlayerSelectListView
import kotlin.jvm.internal.Ref

/**
 * Runs one of several deferred actions; [flag] selects the action,
 * [target] and [argument] are its operands.
 * (The other flags stand in the kept-out DispatchRunnableUnused.kt.)
 */
class DispatchRunnable(val target: Any, val argument: Any, val flag: Int) :
    Runnable {

    override fun run() {
        when (flag) {
            5 -> {
                val rootView = target as EpisodeSettingRootView
                val adapter = argument as EpisodeGroupAdapter
                val rv = rootView.episodeGroupList
                val selectedPosition = adapter.selectedPosition
                // Focus is requested only when the list, its layout manager and the result of findViewByPosition
                // are all non-null.
                if (rv != null) {
                    val layoutManager = rv.layoutManager
                    if (layoutManager != null) {
                        val view = layoutManager.findViewByPosition(selectedPosition)
                        view?.requestFocus()
                    }
                }
                return
            }

            6 -> {
                val rootView = target as EpisodeSettingRootView
                val smallAdapter = argument as EpisodeSmallAdapter
                val episodeListView = rootView.episodeList
                // indexOf gives -1 when playingItem is not in items, and that case falls back to
                // the first row; for items [a, b, c] with c playing the target is 2, and with no
                // match it is 0.
                val indexOf = smallAdapter.items.indexOf(smallAdapter.playingItem)
                var targetPosition = 0
                if (indexOf >= 0) {
                    targetPosition = indexOf
                }
                if (episodeListView != null) {
                    val clearLayoutManager = episodeListView.layoutManager
                    if (clearLayoutManager != null) {
                        // findViewByPosition returns null for a row that is not currently laid
                        // out, so an off-screen target gets no focus.
                        clearLayoutManager.findViewByPosition(targetPosition)?.requestFocus()
                    }
                }
                return
            }

            7 -> {
                val rootView = target as EpisodeSettingRootView
                val buttonAdapter = argument as EpisodeButtonAdapter2
                val episodeGridView = rootView.episodeButtonGrid
                // This is the same focus step as flag 5, but here the grid adapter reports its
                // selection through a function call.
                val selectedPosition = buttonAdapter.selectedPosition()
                if (episodeGridView != null) {
                    val clearLayoutManager = episodeGridView.layoutManager
                    if (clearLayoutManager != null) {
                        clearLayoutManager.findViewByPosition(selectedPosition)?.requestFocus()
                    }
                }
                return
            }
            12 -> {
                val out = target as PlayerSelectListView
                val notifyItemChanged = argument as Ref.IntRef
                PlayerSelectListView.DEFAULT_INDEX
                val adapter = out.adapter
                if (adapter != null) {
                    // The IntRef is read when the runnable runs, not when it was created, so a
                    // position written into it after posting is the row that gets refreshed.
                    adapter.notifyItemChanged(notifyItemChanged.element)
                }
                return
            }
            14 -> {
                (target as AppContextHolder).onTypefaceLoaded(argument as Typeface)
                return
            }
        }
    }
}
