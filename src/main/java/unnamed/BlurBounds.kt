package unnamed

/**
 * The part of the blur target FrostedGlassBlurView records (target coordinates), and where its
 * top-left corner lands relative to the frosted layout.
 */
class BlurBounds(
    @JvmField val left: Int,
    @JvmField val top: Int,
    @JvmField val right: Int,
    @JvmField val bottom: Int,
    @JvmField val offsetX: Int,
    @JvmField val offsetY: Int,
)
