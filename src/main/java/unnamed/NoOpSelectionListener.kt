package unnamed

/** Selection listener that ignores selection changes. */
class NoOpSelectionListener private constructor() : Function1<Any?, Unit> {
    override fun invoke(item: Any?) {}

    companion object {
        @JvmField
        val INSTANCE = NoOpSelectionListener()
    }
}
