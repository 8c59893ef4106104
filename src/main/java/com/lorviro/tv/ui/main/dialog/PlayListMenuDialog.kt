/*
 * Shows a fixed-height action menu for one play-list entry, with six buttons whose labels and
 * visibility follow the entry's type, watched flag and favourite flag. playListItem has to be
 * assigned before the dialog is used. getWidth reads its type to pick a narrower layout for live
 * channels, and onShown fills the labels from it. Each button zooms slightly while focused and
 * hands its click to a PlayListMenuAction built with this dialog and a code of its own.
 */
package com.lorviro.tv.ui.main.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.lorviro.base.entity.list.PlayListItemModel
import com.lorviro.tv.R
import com.lorviro.tv.base.BaseBindingDialog
import com.lorviro.tv.databinding.DialogPlayListMenuBinding
import unnamed.ActionCallback
import unnamed.AppUtils
import unnamed.ColorResolver
import unnamed.FocusChangeHandler
import unnamed.PlayListMenuAction
import unnamed.ViewLocator
import unnamed.scaleView

class PlayListMenuDialog(context: Context) : BaseBindingDialog<DialogPlayListMenuBinding>(context) {

    // 播放列表Item数据
    @JvmField
    var playListItem: PlayListItemModel? = null

    // 菜单操作回调
    @JvmField
    var mCallback: ActionCallback? = null

    override fun inflateBinding(inflater: LayoutInflater): DialogPlayListMenuBinding {
        return DialogPlayListMenuBinding.inflate(inflater)
    }

    override fun getWidth(): Int {

        // 根据类型设置中间部分的宽度
        val type = playListItem?.type
        // Any other type, including a missing item or a null type, gets the 663 dp width.
        return if ("LiveChannel" == type) {
            AppUtils.dpToPixels(417)
        } else {
            AppUtils.dpToPixels(663)
        }
    }

    override fun getHeight(): Int {
        return AppUtils.dpToPixels(504)
    }

    override fun initData() {
        // One listener instance is shared by all six buttons. It scales the focused button to 105%
        // and back to 100% when focus leaves.
        val listener = android.view.View.OnFocusChangeListener { v, hasFocus -> v.scaleView(if (hasFocus) 1.05f else 1f) }

        // 为所有按钮添加焦点监听器
        binding.apply {
            tvDetail.onFocusChangeListener = listener
            tvFavorite.onFocusChangeListener = listener
            tvWatch.onFocusChangeListener = listener
            tvPlayFormBeginning.onFocusChangeListener = listener
            tvPlayMove.onFocusChangeListener = listener
            tvCancel.onFocusChangeListener = listener


            // 全部按钮的点击事件
            // 详情
            ViewLocator.setClickListener(PlayListMenuAction(this@PlayListMenuDialog, 0), tvDetail)
            // 收藏
            ViewLocator.setClickListener(PlayListMenuAction(this@PlayListMenuDialog, 1), tvFavorite)
            // 标记已看
            ViewLocator.setClickListener(PlayListMenuAction(this@PlayListMenuDialog, 2), tvWatch)
            // 从头观看
            ViewLocator.setClickListener(PlayListMenuAction(this@PlayListMenuDialog, 3), tvPlayFormBeginning)
            // 移动到
            ViewLocator.setClickListener(PlayListMenuAction(this@PlayListMenuDialog, 4), tvPlayMove)
            // 取消
            ViewLocator.setClickListener(PlayListMenuAction(this@PlayListMenuDialog, 5), tvCancel)
        }
    }

    override fun onShown() {
        // Without an item, the buttons keep whatever labels and visibility they had. The labels
        // follow exact flag values: watched == 1 or isFavorite == 1 shows the undo text, and any
        // other value shows the set text.
        val item = playListItem ?: return

        // 根据当前Item数据更新UI状态
        binding.apply {
            // 标记已看/取消已看
            tvWatch.text = ColorResolver.getString(
                if (item.watched == 1)
                    R.string.mark_unwatched
                else
                    R.string.mark_watched
            )

            // 收藏/取消收藏
            tvFavorite.text = ColorResolver.getString(
                if (item.isFavorite == 1)
                    R.string.cancel_collection
                else
                    R.string.collect
            )

            // 判断当前是否是直播频道
            val isLiveChannel = "LiveChannel" == item.type
            // Live channels hide detail, play-from-beginning and watch. Favourite and move are
            // never hidden here, and cancel is made visible on every show.
            tvDetail.visibility = if (isLiveChannel) View.GONE else View.VISIBLE
            tvPlayFormBeginning.visibility = if (isLiveChannel) View.GONE else View.VISIBLE
            tvWatch.visibility = if (isLiveChannel) View.GONE else View.VISIBLE
            tvCancel.visibility = View.VISIBLE

            // Episodes show tvTitle; every other type shows title.
            tvMoviesName.text = if (item.type == "Episode") {
                item.tvTitle
            } else {
                item.title
            }
        }
    }
}
