/*
 * Types moved out of ViewActionTask that nothing constructs, in the build or in the first commit
 * (the app builds only type 0): 1 is media3's AudioFocusManager focus-change handling
 * (AudioFocusHolder, its controller and player internals), 3 needs
 * IjkVideoView.attachPlayerToSeek, 5 an ItemPositionListener, 6 a TrBoxListRecyclerView.refresh(),
 * 7 Material SideSheetBehavior internals (its R8 field z); none exists here. Kept out of the build
 * (see the README); it keeps the class's first-commit name.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.lorviro.player.widget.media.IjkVideoView
import com.lorviro.tv.widgets.dialog.SortDialog
import com.lorviro.tv.widgets.play.PlayerSelectListView
import com.lorviro.tv.widgets.play.dialog.SelectSubtitleLanguageDialog

class ViewActionTask(val holder: Any, val arg: Int, val type: Int) : Runnable {

    override fun run() {
        when (type) {
            1 -> {
                val controller = (holder as AudioFocusHolder).controller
                // Audio focus change codes: -3 duck, -2 transient loss, -1 loss, 1 gain
                when (arg) {
                    -3 -> controller.setAudioFocusState(4)
                    -2 -> {
                        // On transient loss, the player's play-when-ready is updated only when a
                        // player control exists, and the focus state is recorded either way.
                        controller.playerControl?.let {
                            val player = it.player
                            player.updatePlayWhenReady(0, 1, player.currentPlayWhenReady())
                        }
                        controller.setAudioFocusState(3)
                    }
                    -1 -> {
                        // On full loss, the player is updated first, then focus is abandoned, and
                        // only then is the state recorded.
                        controller.playerControl?.let {
                            val player = it.player
                            player.updatePlayWhenReady(-1, 2, player.currentPlayWhenReady())
                        }
                        controller.abandonAudioFocus()
                        controller.setAudioFocusState(1)
                    }
                    1 -> {
                        // On gain, the state is recorded before the player is updated, which is
                        // the reverse of the order used in the loss branches.
                        controller.setAudioFocusState(2)
                        controller.playerControl?.let {
                            val player = it.player
                            player.updatePlayWhenReady(1, 1, player.currentPlayWhenReady())
                        }
                    }
                    else -> LogHelper.warn(arg, "Unknown focus change type: ", "AudioFocusManager")
                }
            }
            3 -> IjkVideoView.attachPlayerToSeek(
                holder as IjkVideoView, arg)
            5 -> (holder as ItemPositionListener).onItemPosition(arg)
            6 -> {
                val dialog = holder as SelectSubtitleLanguageDialog
                // The position is set before refresh, so the redraw already shows the new
                // selection.
                dialog.binding.lvLanguage.setSelectedPosition(arg)
                dialog.binding.lvLanguage.refresh()
            }
            7 -> {
                val behavior = holder as SideSheetBehavior<View>
                // The update is skipped when the referenced view is gone, so arg is applied only
                // to a live view.
                val view = behavior.z.get() as View?
                if (view != null) {
                    behavior.z(arg, view, false)
                }
            }
        }
    }
}
