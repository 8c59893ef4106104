package unnamed

/** Applies the video display switch (HDR/SDR handling) to the color-type detection. */
object VideoDisplayHelper {
    @JvmStatic
    fun applyDisplayMode(mode: Int, isTunnelPlayer: Boolean) = DisplayColorMapper.detectColorType(mode, isTunnelPlayer)
}
