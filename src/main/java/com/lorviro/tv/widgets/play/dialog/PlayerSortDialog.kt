/*
 * Lets the user choose the sort field (creation time or title) and the sort order (ascending or
 * descending). sortField and sortOrder must be set before initListeners runs, because it reads
 * them once to mark the current choices. Each option marks itself, clears its sibling's mark,
 * sends the full field-and-order pair to the listener, and closes the dialog. The two properties
 * are not updated by these clicks.
 */
package com.lorviro.tv.widgets.play.dialog

import android.content.Context
import com.lorviro.tv.R
import com.lorviro.tv.base.BaseComponentDialog
import com.lorviro.tv.databinding.DialogSortListBinding
import unnamed.PlayerSortListener
import unnamed.EpisodeLocator

/**
 * Player sort dialog.
 */
class PlayerSortDialog(
    context: Context,
    fullScreen: Boolean = true,
    themeRes: Int = 0,
) : BaseComponentDialog<DialogSortListBinding>(context, fullScreen = fullScreen || (themeRes and 4) != 0) {
    // flags is the default-argument mask of the original call: bit 4 set means fullScreen was left at its default (true).


    override fun getDimAmount(): Float {
        return 0.0f
    }

    /**
     * Only "create_time" and "sort_title" mark a row, and the match is case-sensitive. Null or any
     * other value leaves both field rows unmarked.
     */
    var sortField: String? = null

    /**
     * Only "DESC" or "ASC" mark a row. Null also serves as "DESC" when a field option is clicked.
     */
    var sortOrder: String? = null

    /**
     * When the listener is null, a choice only changes the marks and closes the dialog.
     */
    var listener: PlayerSortListener? = null

    override fun shouldKeepBinding(): Boolean {
        return true
    }

    override fun initListeners() {
        when (sortField) {
            "create_time" -> binding.tlSortTime.setLeadingRes(R.mipmap.player_icon_selected)
            "sort_title" -> binding.tlSortTitle.setLeadingRes(R.mipmap.player_icon_selected)
        }
        when (sortOrder) {
            "DESC" -> binding.tlSortDesc.setLeadingRes(R.mipmap.player_icon_selected)
            "ASC" -> binding.tlSortAsc.setLeadingRes(R.mipmap.player_icon_selected)
        }

        EpisodeLocator.setOnClick({
            binding.tlSortTime.setLeadingRes(R.mipmap.player_icon_selected)
            binding.tlSortTitle.setLeadingRes(R.mipmap.transparent)
            // true means sort by time. The current order is kept: with sortOrder null this reports
            // (true, "DESC").
            listener?.onPlayerSortOption(true, sortOrder ?: "DESC")
            dismiss()
        }, binding.tlSortTime)

        EpisodeLocator.setOnClick({
            binding.tlSortTitle.setLeadingRes(R.mipmap.player_icon_selected)
            binding.tlSortTime.setLeadingRes(R.mipmap.transparent)
            // false means sort by title. For example, with sortOrder "ASC" this reports (false,
            // "ASC").
            listener?.onPlayerSortOption(false, sortOrder ?: "DESC")
            dismiss()
        }, binding.tlSortTitle)

        EpisodeLocator.setOnClick({
            binding.tlSortAsc.setLeadingRes(R.mipmap.player_icon_selected)
            binding.tlSortDesc.setLeadingRes(R.mipmap.transparent)
            // The field comes from sortField, so a null or "sort_title" field reports false
            // (title) here.
            listener?.onPlayerSortOption(sortField == "create_time", "ASC")
            dismiss()
        }, binding.tlSortAsc)

        EpisodeLocator.setOnClick({
            binding.tlSortDesc.setLeadingRes(R.mipmap.player_icon_selected)
            binding.tlSortAsc.setLeadingRes(R.mipmap.transparent)
            listener?.onPlayerSortOption(sortField == "create_time", "DESC")
            dismiss()
        }, binding.tlSortDesc)
    }
}
