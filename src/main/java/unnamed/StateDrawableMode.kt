package unnamed

/** Where a text view draws its state drawable. */
enum class StateDrawableMode { NONE, LEFT, RIGHT }
