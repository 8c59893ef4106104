/*
 * Fills the player's title area from a PlayInfoModel and switches it between a live layout and an
 * on-demand layout. A live model turns the title row horizontal, shows a live badge and hides the
 * episode line, seek bar and time. An on-demand model restores the layout values saved at
 * inflation, so one instance can be reused across both kinds of media in any order. Hosts reach
 * the seek bar, the embedded PlayerSwitchView and the binding through the getters, and push time
 * text through setProgressText.
 */
package com.lorviro.tv.widgets.play

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorviro.base.entity.play.PlayInfoModel
import com.lorviro.tv.R
import com.lorviro.tv.databinding.ViewMediaInfoBinding
import com.lorviro.tv.widgets.CustomSeekBar

/**
 * 播放器标题
 */
class PlayerMediaInfoView : ConstraintLayout {
    private val binding: ViewMediaInfoBinding = ViewMediaInfoBinding.inflate(LayoutInflater.from(context), this)

    /** The view's binding, for hosts that reach its parts. */
    val viewBinding: ViewMediaInfoBinding get() = binding

    /**
     * Snapshots of the inflated layout, taken before any setMediaInfo call changes it. They rely
     * on binding being initialised first because it is declared above them.
     */
    private val defaultTitleOrientation = binding.llTitle.orientation
    private val defaultTitleGravity = binding.llTitle.gravity
    private val defaultEpisodeVisibility = binding.tvEpisode.visibility

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isClickable = false
    }

    fun setMediaInfo(media: PlayInfoModel) {
        // Either the model or its item marked "LiveChannel" counts as live.
        if (media.type == "LiveChannel" || media.item?.type == "LiveChannel") {//直播
            binding.llTitle.orientation = LinearLayout.HORIZONTAL
            binding.llTitle.gravity = Gravity.CENTER_VERTICAL
            binding.tvEpisode.visibility = View.GONE
            binding.tvLiveBadge.visibility = View.VISIBLE
            // The item title wins over the model title; with neither, the title is blank.
            binding.tvTitle.text = media.item?.title ?: media.title ?: ""
            binding.llSeekbar.visibility = View.GONE
            binding.tvTime.visibility = View.GONE
        } else { //点播
            binding.llTitle.orientation = defaultTitleOrientation
            binding.llTitle.gravity = defaultTitleGravity
            binding.tvEpisode.visibility = defaultEpisodeVisibility
            binding.tvLiveBadge.visibility = View.GONE
            binding.llSeekbar.visibility = View.VISIBLE
            binding.tvTime.visibility = View.VISIBLE
            val targetItem=media.item
            // Worked example: numberOfSeasons 2, seasonNumber 0, episodeNumber 3, item title "X"
            // gives the special_chapters text · which_episode for "3" · X. With one season or a
            // null count, the season part is left out.
            if (targetItem != null && targetItem.type == "Episode"){//剧集动态拼接标题
                val title = StringBuilder()
                targetItem.let { item ->
                    if (item.numberOfSeasons?:0>1) {
                        // 检查季号是否未知
                        when (item.seasonNumber) {
                            -1 -> title.append(context.getString(R.string.unknown_season))
                            0 -> title.append(context.getString(R.string.special_chapters))
                            else -> title.append(context.getString(R.string.which_season, item.seasonNumber.toString()))
                        }
                        title.append(" · ")
                    }
                    item.episodeNumber?.let { episodeNumber ->
                        when (episodeNumber) {
                            -1 -> title.append(context.getString(R.string.unknown_episode))
                            else -> title.append(context.getString(R.string.which_episode, episodeNumber.toString()))
                        }
                    }
                    // Adds the separator only when a season or episode part came before the item
                    // title.
                    if (title.isNotEmpty()) title.append(" · ")
                    title.append(item.title ?: "")
                }
                binding.tvEpisode.text = title.toString()
                binding.tvTitle.text = targetItem.tvTitle.toString()
            }else if (targetItem != null){
                binding.tvTitle.text = targetItem.title.toString()
            }

        }
    }

    fun setProgressText(time: String) {
        // While live, the time label is hidden and incoming time text is dropped.
        if (binding.tvTime.visibility == View.GONE) return
        binding.tvTime.text = time
    }

    fun getSeekBar(): CustomSeekBar = binding.seekBar

    fun getPlayerSwitchView(): PlayerSwitchView = binding.playSwitchView
}
