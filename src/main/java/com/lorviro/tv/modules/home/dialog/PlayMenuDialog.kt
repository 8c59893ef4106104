/*
 * A menu dialog for one play-list item. initData writes the title, picks the watched and favorite
 * labels from the item's flags, clips the content panel to a rounded outline, and wires five
 * buttons to PlayMenuClickListener instances that share this dialog and differ only by an action
 * index from 0 to 4. The background behind the dialog is dimmed to half. callback starts null and
 * is for outside code to assign.
 */
package com.lorviro.tv.modules.home.dialog

import android.content.Context
import com.lorviro.base.entity.list.PlayListItemModel
import com.lorviro.tv.R
import com.lorviro.tv.base.BaseComponentDialog
import com.lorviro.tv.databinding.DialogPlayMenuBinding
import unnamed.ContentOutlineProvider
import unnamed.PlayMenuClickListener
import unnamed.PlayMenuDialogListener

/**
 *
 * @Description:    播放库条目菜单弹框
 */
class PlayMenuDialog(
    context: Context,
    private val playItem: PlayListItemModel
) : BaseComponentDialog<DialogPlayMenuBinding>(context) {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Nullable, so the owner may leave it unset.
     */
    var callback: PlayMenuDialogListener? = null

    override fun getDimAmount() = 0.5f

    override fun initData() {
        with(getBinding()) {
            tvMoviesName.text = "${playItem.title}"
            // 设置观看/未观看按钮
            tvWatch.text = if (playItem.watched != 1) {
                context.getString(R.string.mark_watched)
            } else context.getString(R.string.mark_unwatched)
            // 设置收藏/取消收藏按钮
            tvFavorite.text = if (playItem.isFavorite != 1) {
                context.getString(R.string.collect)
            } else context.getString(R.string.cancel_collection)
            llContent.outlineProvider = ContentOutlineProvider(3, llContent)
            // Without this flag the outline would shape only the shadow, not what the panel draws.
            llContent.clipToOutline = true
            // 播放按钮
            tvPlayMove.setOnClickListener(PlayMenuClickListener(this@PlayMenuDialog, 0))
            // 观看/未观看按钮
            tvWatch.setOnClickListener(PlayMenuClickListener(this@PlayMenuDialog, 1))
            // 收藏/取消收藏按钮
            tvFavorite.setOnClickListener(PlayMenuClickListener(this@PlayMenuDialog, 2))
            // 详情
            tvDetail.setOnClickListener(PlayMenuClickListener(this@PlayMenuDialog, 3))
            // 从头播放
            tvPlayFormBeginning.setOnClickListener(PlayMenuClickListener(this@PlayMenuDialog, 4))
        }
    }

}
