/*
 * A player event that carries a subtitle stream and an optional path; toString names it
 * PlayerSubtitleEvent.
 */
package unnamed

import com.lorviro.base.entity.detail.SubtitleStream

data class SubtitleEvent(val subtitle: SubtitleStream, val path: String? = null) : PlayerEvent {
    override fun toString(): String {
        return "PlayerSubtitleEvent(subtitle=$subtitle, path=$path)"
    }
}
