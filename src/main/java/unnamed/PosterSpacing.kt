package unnamed

/** Gaps of the poster collages. */
object PosterSpacing {
    /** Gap between the posters of a folder collage (4dp). */
    @JvmStatic
    fun gap(): Int = AppUtils.dpToPixels(4)
}
