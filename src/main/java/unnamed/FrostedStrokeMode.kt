package unnamed

/** The frosted layout's edge: a plain stroke, or a faint ring with light caught at two corners. */
enum class FrostedStrokeMode {
    SOLID,
    PHOTO_GRADIENT;

    companion object {
        /** Attribute index to value, in declaration order. */
        @JvmField
        val byIndex: List<FrostedStrokeMode> = values().toList()
    }
}
