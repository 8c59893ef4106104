package unnamed

import com.lorviro.base.entity.detail.SubtitleStream

/** The subtitle changed (null when subtitles are off). */
data class SubtitleChangedEvent(@JvmField val subtitle: SubtitleStream?) : PlayerEvent
