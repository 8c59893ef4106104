@file:JvmName("IsHlsOrDirectKt")
package unnamed

import com.lorviro.base.entity.play.StreamInfoModel

/** Whether the stream plays as HLS or through a cloud direct link (its audio details come from elsewhere). */
fun StreamInfoModel?.isHlsOrDirect(): Boolean {
    if (this == null) return false
    if (!directLinkQualities.isNullOrEmpty()) return true
    val wrapper = videoStream?.wrapper
    return wrapper.equals("hls", ignoreCase = true) || wrapper.equals("m3u8", ignoreCase = true)
}
