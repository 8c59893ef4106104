/*
 * A Runnable that performs one deferred UI or player action, chosen by type, passing arg to the
 * target. For each type it casts holder to the class that type expects, and any type outside 0 to
 * 7 treats holder as a SortDialog. If holder is the wrong class for its type, the cast throws a
 * ClassCastException when run executes.
 *
 * Type 0 is the one the app builds (AudioFocusListener hands an audio focus change to the playback
 * session's focus manager; the first commit's PositionHandler is that manager here). Types 1, 3,
 * 5, 6 and 7 stand in the kept-out ViewActionTaskUnused.kt.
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
            0 -> (holder as DrawableTintManager).handleFocusChange(arg)
            // Nothing happens when the lookup by arg returns null; otherwise the returned view
            // receives focus.
            2 -> (holder as GridLayoutManager).findViewByPosition(arg)?.requestFocus()
            4 -> (holder as PlayerSelectListView).adapter?.notifyItemChanged(arg)
            else -> (holder as SortDialog).binding.rlSort.findViewHolderForAdapterPosition(arg)?.itemView?.requestFocus()
        }
    }
}
