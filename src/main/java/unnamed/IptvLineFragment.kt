/*
 * Shows the playing item's live channels that have a non-blank path as numbered lines, preselects
 * one, and posts a line-switch command when a line is clicked. initView fills both the list view
 * and pendingItems and sets pendingData, and the click listener keeps pendingData in step.
 */
package unnamed

import android.view.View
import com.lorviro.base.entity.detail.MediaFile
import com.lorviro.tv.R
import com.lorviro.tv.bean.PlayerIptvLineModel
import com.lorviro.tv.databinding.FragmentIptvLineBinding

/**
 * 播放器 - 选择 IPTV 线路
 */
class IptvLineFragment :
    BaseEventFragment<FragmentIptvLineBinding, PlayerIptvLineModel>() {
    override fun onStopLoad() {
        binding.viewLine.requestFocus()
    }

    override fun initView() {
        val liveChannels = PlaybackState.instance.playInfo
        val liveLines =
            liveChannels?.liveChannels?.filter { !it.path.isNullOrBlank() } ?: emptyList<MediaFile>()
        // Numbers follow the filtered list, so blank-path channels leave no gaps: the third kept
        // channel gets the iptv_line text followed by 3.
        val list = liveLines.mapIndexed { index, data ->
            PlayerIptvLineModel(data, getString(R.string.iptv_line) + (index + 1))
        }
        pendingItems.clear()
        pendingItems.addAll(list)
        binding.viewLine.setItems(list)

        // Falls back to the first line when no guid matches the playing file; an empty list leaves
        // pendingData null and selects nothing.
        val target =
            list.firstOrNull { it.line.guid == PlaybackState.instance.mediaFile?.guid }
                ?: list.firstOrNull()
        pendingData = target
        target?.let { binding.viewLine.setSelectItem(it) }
    }

    override fun initListener() {
        binding.viewLine.apply {
            setOnFocusDirectionListener(FocusDirectionListener(17, this@IptvLineFragment))
            // A clicked line is marked and handed to the player, which switches to it.
            setOnItemViewClickedListener(object : ItemListener {
                override fun onItemClick(v: View, holder: ItemViewHolder?, item: Any) {
                    // Items of any other type are ignored.
                    val model = item as? PlayerIptvLineModel ?: return
                    pendingData = model
                    setSelectItem(model)
                    PlayerEventBus.command().post(SelectLineEvent(model.line))
                }
            })
        }
    }

    override fun initData() {
        super.initData()
        binding.viewLine.verticalSpacing = 8.dpToPixels()
    }
}
