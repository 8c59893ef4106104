package unnamed

/** The shared empty list handed out when a response has no items. */
object EmptyLists {
    @JvmField
    val EMPTY: List<Nothing> = emptyList()

    @JvmField
    val list: List<Nothing> = EMPTY
}
