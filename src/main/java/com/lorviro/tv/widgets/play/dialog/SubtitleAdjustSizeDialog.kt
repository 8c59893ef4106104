/*
 * Shows a transparent, undimmed panel on the right edge that lists five subtitle sizes, each
 * pairing a FontScale scale with a label, from SMALL to BIGGEST. initListeners fills the list and
 * highlights the size held in the app config. It also installs a click handler that stores the
 * chosen scale through VideoPlayHelper, marks that item in the list and passes the scale to
 * controller.
 */
package com.lorviro.tv.widgets.play.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import com.lorviro.player.widget.controller.FontScale
import com.lorviro.tv.R
import com.lorviro.tv.base.BaseComponentDialog
import com.lorviro.tv.bean.PlayerSubtitleSizeModel
import com.lorviro.tv.databinding.DialogSubtitleAdjustSizeBinding
import me.jessyan.autosize.utils.AutoSizeUtils
import unnamed.AppContainer
import unnamed.SizeChangeListener
import unnamed.StringUtils
import unnamed.VideoPlayHelper

class SubtitleAdjustSizeDialog(context: Context) :
    BaseComponentDialog<DialogSubtitleAdjustSizeBinding>(context) {
    var controller: SizeChangeListener? = null
    private val sizeModels = listOf(
        PlayerSubtitleSizeModel(
            FontScale.SMALL.scale,
            context.getString(R.string.subtitle_size_xs)
        ), PlayerSubtitleSizeModel(
            FontScale.NORMAL.scale,
            context.getString(R.string.subtitle_size_s)
        ), PlayerSubtitleSizeModel(
            FontScale.BIG.scale,
            context.getString(R.string.subtitle_size_m)
        ), PlayerSubtitleSizeModel(
            FontScale.BIGGER.scale,
            context.getString(R.string.subtitle_size_l)
        ), PlayerSubtitleSizeModel(
            FontScale.BIGGEST.scale,
            context.getString(R.string.subtitle_size_xl)
        )
    )

    override fun applyWindowLayout() {
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setGravity(Gravity.END)
            attributes?.windowAnimations = R.style.DialogRightAnimation
            setBackgroundDrawableResource(android.R.color.transparent)
            setDimAmount(0f)
        }
    }

    override fun initListeners() {
        // Spacing between rows is 10 dp, converted to pixels for the current screen.
        binding.lvSize.verticalSpacing = AutoSizeUtils.dp2px(context, 10f)
        binding.lvSize.setItems(sizeModels)
        // Runs after setItems, so the model it selects is already one of the list's items.
        selectCurrentSize()
        binding.lvSize.setOnItemViewClickedListener { itemView, item, position ->
            if (item is PlayerSubtitleSizeModel) {
                VideoPlayHelper.setSubtitleFontScale(context, item.size)
                // the list marks the choice and the playing video takes the size at once
                binding.lvSize.setSelectItem(item)
                controller?.onSubtitleSizeChange(item.size)
            }
        }
    }

    fun selectCurrentSize() {
        StringUtils.getInstance()
        val curFontScale = AppContainer.getInstance().getConfig().subtitleFontScale
        // Matches by equal scale. A config value equal to none of the five scales falls to the
        // else branch and selects the first entry, SMALL, so some row is always marked.
        val curModel = sizeModels.find { it.size == curFontScale }
        if (curModel != null) {
            binding.lvSize.setSelectItem(curModel)
            // Both the item and its index are set; for example, a config equal to FontScale.BIG
            // gives index 2.
            val index = sizeModels.indexOf(curModel)
            binding.lvSize.setSelectedPosition(index)
        } else {
            binding.lvSize.setSelectItem(sizeModels[0])
            binding.lvSize.setSelectedPosition(0)
        }
    }

    override fun shouldKeepBinding(): Boolean = true

    companion object {
        const val defaultValue = 0
    }
}
