package unnamed

/** Shadow under a frosted layout: colour, blur radius and offset, in pixels. */
data class FrostedShadow(
    val color: Int = 0x33000000,
    val radius: Float = 0f,
    val dx: Float = 0f,
    val dy: Float = 0f,
)
