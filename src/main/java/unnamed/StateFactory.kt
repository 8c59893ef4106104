package unnamed

/** Builds the state object of a page; create gives an empty state holder. */
interface StateFactory {
    fun createState(): Any

    companion object {
        @JvmStatic
        fun create(): StateHolder = StateHolder()
    }
}
