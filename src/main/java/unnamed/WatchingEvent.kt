package unnamed

import com.lorviro.base.entity.detail.EpisodeItemModel

/** 正在观看事件 */
data class WatchingEvent(val item: EpisodeItemModel) : PlayerEvent
