package unnamed
import com.lorviro.base.entity.detail.MediaFile
/** An IPTV line (one media file of the channel) was chosen. */
data class SelectLineEvent(val line: MediaFile) : PlayerControlEvent
