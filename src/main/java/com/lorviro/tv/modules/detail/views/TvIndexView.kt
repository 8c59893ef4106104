/*
 * Shows a horizontal row of episode-range tabs for a TV detail page. setEpisodeData empties the
 * MultiTypeAdapter and hides the row when there are 30 or fewer episodes. Otherwise it buckets
 * numbered episodes into ranges of 30, adds a trailing group for unnumbered ones, and inserts
 * these EpisodeGroup items. setSelectGroup then finds the group holding a given episode, moves the
 * grid selection there and swaps which TvTextView is highlighted. currentSelectedIndex remembers
 * the highlighted tab so it can be cleared.
 */
package com.lorviro.tv.modules.detail.views

import android.content.Context
import android.util.AttributeSet

import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.tv.R
import com.lorviro.tv.bean.EpisodeGroup
import com.lorviro.tv.widgets.TvHorizontalGridView
import com.lorviro.tv.widgets.TvTextView

import java.util.LinkedHashMap

import unnamed.AdapterObservable
import unnamed.BaseItemAdapter
import unnamed.ChildSelectedListener
import unnamed.ItemClickListener
import unnamed.MultiTypeAdapter
import unnamed.appGone
import unnamed.appVisible
import unnamed.dp2px

class TvIndexView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : TvHorizontalGridView(context, attrs) {
    /**
     * Index of the tab last highlighted by setSelectGroup, or -1 until a group has been matched.
     */
    private var currentSelectedIndex: Int
    private val episodeAdapter: MultiTypeAdapter

    init {
        clipChildren = false
        clipToPadding = false
        horizontalSpacing = dp2px(28)
        episodeAdapter = MultiTypeAdapter(this, R.layout.item_index)
        adapter = episodeAdapter
        setRowHeight(dp2px(52))
        currentSelectedIndex = -1
    }

    fun getMAdapter(): BaseItemAdapter<*>? {
        return episodeAdapter
    }

    fun getMOnChildSelectedListener(): ChildSelectedListener? {
        return null
    }

    fun setMOnChildSelectedListener(value: ChildSelectedListener?) {}
    fun setEpisodeData(episodes: List<EpisodeItemModel>) {
        // Both the adapter's data list and its backing object list are emptied, and the removal is
        // announced so the grid drops the old rows before new ones are inserted.
        episodeAdapter.data.clear()
        val objectAdapter = episodeAdapter.objectAdapter
        val items = objectAdapter.items as ArrayList<*>
        val oldSize = items.size
        if (oldSize != 0) {
            items.clear()
            (objectAdapter.observable as AdapterObservable).notifyItemRangeRemoved(0, oldSize)
        }
        // With 30 or fewer episodes no tabs are needed, so the row is hidden and left empty.
        if (episodes.size <= 30) {
            appGone(this)
            return
        }
        val episodeGroups: List<EpisodeGroup> = if (episodes.isEmpty()) {
            emptyList()
        } else {
            val unknownLabel = context.getString(R.string.unknown_episode)
            // Only positive episode numbers are bucketed, in ascending order, so numbered.last()
            // holds the highest number.
            val numbered = episodes
                .filter { it.episodeNumber != null && it.episodeNumber!! > 0 }
                .sortedBy { it.episodeNumber }
            val unnumbered = episodes.filter { it.episodeNumber == null || it.episodeNumber == -1 }
            if (numbered.size + unnumbered.size <= 30) {
                listOf(EpisodeGroup("all", episodes.toMutableList()))
            } else {
                // 每 30 集为一组，最后一组以最大集数结束
                val groupMap = LinkedHashMap<String, MutableList<EpisodeItemModel>>()
                for (episode in numbered) {
                    // Integer division snaps a number to its block of 30, so episode 47 gives
                    // start 30 and the title "31 - 60". If the highest number is 75, episode 62
                    // falls in a block ending at 90, which is past 75, so its title becomes "61 -
                    // 75". If the highest were 61, the title would be just "61".
                    val start = (episode.episodeNumber!! - 1) / 30 * 30
                    val from = start + 1
                    val to = start + 30
                    val lastNumber = numbered.last().episodeNumber!!
                    val title = if (to > lastNumber) {
                        if (from == lastNumber) from.toString() else "$from - $lastNumber"
                    } else {
                        "$from - $to"
                    }
                    groupMap.getOrPut(title) { ArrayList() }.add(episode)
                }
                if (unnumbered.isNotEmpty()) {
                    groupMap[unknownLabel] = unnumbered.toMutableList()
                }
                // Sorting on the boolean puts the unknown group last (false sorts before true).
                // The stable sort keeps the numbered ranges in their ascending insertion order.
                groupMap.entries
                    .sortedBy { it.key == unknownLabel }
                    .map { EpisodeGroup(it.key, it.value) }
            }
        }
        appVisible(this)
        episodeAdapter.insertGroups(0, episodeGroups)
    }

    fun setOnItemClickListener(itemClickListener: ItemClickListener) {
        episodeAdapter.itemClickListener = itemClickListener
    }

    fun setOnItemSelectedListener(onItemSelectedListener: Any?) {}
    /**
     * Matches by list containment, so selectEpisode must equal an element of some group's items.
     * If no group contains it, nothing changes.
     */
    fun setSelectGroup(selectEpisode: EpisodeItemModel) {
        val groupList = episodeAdapter.data
        groupList.forEachIndexed { i, obj: Any? ->
            val items = (obj as EpisodeGroup).items
            // 选中包含该剧集的分组
            if (items != null && items.contains(selectEpisode)) {
                if (currentSelectedIndex != -1) {
                    val lastGroup = layoutManager?.findViewByPosition(currentSelectedIndex)
                    if (lastGroup != null) {
                        val holder = getChildViewHolder(lastGroup)
                        (holder.itemView as TvTextView).selectState = false
                    }
                }
                setSelectedPosition(i)
                currentSelectedIndex = i
                val group = layoutManager?.findViewByPosition(i)
                if (group != null) {
                    val holder = getChildViewHolder(group)
                    (holder.itemView as TvTextView).selectState = true
                }
            }
        }
    }
}
