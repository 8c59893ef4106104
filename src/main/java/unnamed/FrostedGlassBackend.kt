package unnamed

/** How a frosted-glass layout draws its glass: a blur of what lies behind, or the liquid-glass view. */
enum class FrostedGlassBackend {
    BLUR_VIEW,
    LIQUID_GLASS;

    companion object {
        /** Attribute index to value, in declaration order. */
        @JvmField
        val byIndex: List<FrostedGlassBackend> = values().toList()
    }
}
