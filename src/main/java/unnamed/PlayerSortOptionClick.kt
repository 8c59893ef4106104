/*
 * Handles a tap on one row of the player sort dialog, with kind choosing the row. 0 sorts by
 * create_time, 1 by sort_title, 2 ascending, and any other value descending. A branch acts only
 * when its choice differs from the dialog's current state. It then stores the new value, notifies
 * the listener with the other setting unchanged, marks the tapped tile and clears the mark on the
 * opposite tile. Tapping the active choice again does nothing.
 */
package unnamed

import com.lorviro.tv.R
import com.lorviro.tv.widgets.TrimListTile
import com.lorviro.tv.widgets.play.dialog.PlayerSortDialog

class PlayerSortOptionClick(
    val dialog: PlayerSortDialog,
    val tile: TrimListTile,
    val kind: Int
) : ZeroArgFunction {
    override fun invoke(): Any {
        // Field and order are independent: kinds 0 and 1 leave sortOrder alone, and the other
        // kinds leave sortField alone.
        when (kind) {
            0 -> {
                if (dialog.sortField != "create_time") {
                    dialog.sortField = "create_time"
                    // The field is stored before the listener runs, so both see the same value.
                    // Through the extension at the end of this file, this call sends true for
                    // create_time.
                    dialog.listener?.onSortChanged("create_time", dialog.sortOrder)
                    tile.setLeadingRes(R.mipmap.player_icon_selected)
                    // Only the other field tile is cleared; the ascending and descending tiles
                    // keep their marks.
                    dialog.binding.tlSortTitle.hideLeadingImage()
                }
            }
            1 -> {
                if (dialog.sortField != "sort_title") {
                    dialog.sortField = "sort_title"
                    // Example: with sortOrder "ASC", the listener receives false and "ASC".
                    dialog.listener?.onSortChanged("sort_title", dialog.sortOrder)
                    tile.setLeadingRes(R.mipmap.player_icon_selected)
                    dialog.binding.tlSortTime.hideLeadingImage()
                }
            }
            2 -> {
                if (dialog.sortOrder != "ASC") {
                    dialog.sortOrder = "ASC"
                    // A sortField other than create_time, including null, makes the listener
                    // receive false.
                    dialog.listener?.onSortChanged(dialog.sortField, "ASC")
                    tile.setLeadingRes(R.mipmap.player_icon_selected)
                    dialog.binding.tlSortDesc.hideLeadingImage()
                }
            }
            else -> {
                if (dialog.sortOrder != "DESC") {
                    dialog.sortOrder = "DESC"
                    dialog.listener?.onSortChanged(dialog.sortField, "DESC")
                    tile.setLeadingRes(R.mipmap.player_icon_selected)
                    dialog.binding.tlSortAsc.hideLeadingImage()
                }
            }
        }
        // Every kind returns UnitValue.INSTANCE, whether or not anything changed.
        return UnitValue.INSTANCE
    }
}

// The dialog's listener takes whether the field is the time field, with the order; a null order
// is sent as "DESC", as PlayerSortDialog does.
private fun PlayerSortListener.onSortChanged(field: String?, order: String?) =
    onPlayerSortOption(field == "create_time", order ?: "DESC")
