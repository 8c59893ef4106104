package unnamed

import com.lorviro.base.entity.play.PlayQualityModel

/** The play quality changed (null when none is chosen). */
data class QualityChangedEvent(@JvmField val quality: PlayQualityModel?) : PlayerEvent
