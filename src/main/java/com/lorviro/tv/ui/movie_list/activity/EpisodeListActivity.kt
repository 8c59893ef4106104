/*
 * Shows the seasons and episodes of one title and leaves selection, switching and list drawing to
 * a PlayerController. initView reads the intent extras into an EpisodeListEntry and builds the
 * controller from the static episodeList. It then asks the controller which season and episode
 * match playId, and wires the horizontal season row before showing the episode list. BACK closes
 * the screen unless focus is on an episode, in which case focus goes back to the current season.
 * Clicking an episode switches the controller to it and passes the new index to the root view.
 */
package com.lorviro.tv.ui.movie_list.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.framework.base.BaseVMActivity
import com.lorviro.tv.databinding.ActivityEpisodeListBinding
import com.lorviro.tv.ui.detail.viewmodel.EpisodeListViewModel
import unnamed.CardType
import unnamed.EpisodeListEntry
import unnamed.GridSpacingItemDecoration
import unnamed.PlayMode
import unnamed.PlayerController
import unnamed.dp2px

class EpisodeListActivity : BaseVMActivity<ActivityEpisodeListBinding, EpisodeListViewModel>() {
    /** 选集控制器 **/
    lateinit var controller: PlayerController

    companion object {
        /**
         * Static and shared by every instance; it is read only once, in initView, where it is cast
         * to a list and handed to the controller as its initial seasons.
         */
        @JvmField
        var episodeList: Any = emptyList<Any>()
    }

    lateinit var entry: EpisodeListEntry

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val binding = controller.binding
            // 焦点不在选集列表上时直接 finish()
            val focus = binding.rootView.findFocus()
            // Only a view whose direct parent is rlEpisode counts, so a view nested deeper, or no
            // focus at all (null), closes the screen.
            val isFocusedOnList = focus?.parent == binding.rlEpisode
            if(!isFocusedOnList) {
                finish()
                return true
            }
            // 1. 标记由选集列表返回季列表
            controller.backToGroup = true
            // 2. 聚焦当前季
            binding.rlEpisodeGroup.layoutManager?.findViewByPosition(controller.groupIndex)
                ?.requestFocus()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 集合adapter点击事件
     */
    private fun handleEpisodeClick(v: View, item: EpisodeItemModel) {
        // 无数据则直接返回
        if (controller.groups.isEmpty()) return
        // episodeIndex is read after switchTo, so the root view gets whatever index the controller
        // holds once it has switched.
        controller.switchTo(item)
        // 设置当前播放的季集id
        controller.binding.rootView.setEpisodeIndex(controller.episodeIndex)
    }

    override fun initListener() {
        // Redraws the episode list at the current episode with the entry's card setting, passing
        // false for both flags that the first draw in initView passes as true.
        binding.viewTypeSwitcher.onViewTypeChangedListener = { // 改变集显示UI
            controller.showEpisodeList(controller.episodeIndex, entry.isCard, false, false)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val cardTypeName = intent.getStringExtra("cardType")
        // 获取名字
        val name = intent.getStringExtra("name") ?: ""
        // 播放id
        val playId = intent.getStringExtra("playId") ?: ""
        val isCard = intent.getBooleanExtra("isCard", true)
        // A missing cardType extra (null) or a name matching no CardType constant falls back to
        // MIDDLE; isCard defaults to true and isPlay to false, which gives Detail mode.
        val cardType = CardType.values().find { it.name == cardTypeName } ?: CardType.MIDDLE
        val isPlayerPicker = intent.getBooleanExtra("isPlay", false)
        entry = EpisodeListEntry(
            title = name,
            playId = playId,
            isCard = isCard,
            cardType = cardType,
            mode = if (isPlayerPicker) PlayMode.PlayerPicker else PlayMode.Detail
        )
        binding.tvMediaName.text = entry.title
        // 初始化 Controller
        val controller = PlayerController(
            binding = binding,
            entry = entry,
            initialSeasons = episodeList as List<Any?>,
            onItemSelected = ::handleEpisodeClick
        )
        this.controller = controller
        // 定位当前季与集
        val (groupIndex, episodeIndex) = controller.prepareData(entry.playId)
        controller.groupIndex = groupIndex
        controller.episodeIndex = episodeIndex
        binding.rootView.setEpisodeGroupIndex(groupIndex)
        // 初始化季列表
        val groupAdapter = controller.groupAdapter
        groupAdapter.setData(controller.groups)
        groupAdapter.firstItemMarginStart = dp2px(0)
        groupAdapter.onItemClick = { controller.selectGroup(it) }
        groupAdapter.selectedPosition = groupIndex
        val rlEpisodeGroup = binding.rlEpisodeGroup
        rlEpisodeGroup.setOrientation(LinearLayoutManager.HORIZONTAL)
        // Puts 28dp of spacing on the horizontal season row.
        rlEpisodeGroup.addItemDecoration(GridSpacingItemDecoration(dp2px(28), 0, 0))
        rlEpisodeGroup.adapter = groupAdapter
        // Brings the current season into view before the episodes of that season are drawn at
        // episodeIndex.
        binding.rlEpisodeGroup.smoothScrollToPosition(groupIndex)
        controller.showEpisodeList(episodeIndex, entry.isCard, true, true)
    }
}
