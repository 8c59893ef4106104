package unnamed

/** Registered once by the old list view model; logs list changes. */
class ListChangeLogger private constructor() : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        Logger.debug("ListRegistry", "list changed: $value")
    }

    companion object {
        @JvmField
        val instance = ListChangeLogger()
    }
}
