package unnamed

/** Screen density the layouts were designed for (R.string.density, default 1.0). */
object DensityUtils {
    @JvmStatic
    var density: Float = 1.0f
}
