package unnamed

/** The screens observing remote-config updates, and whether a connector refresh is pending. */
object ObserverRegistry {
    @JvmField
    val observers: Lazy<MutableList<ConfigObserver>> = lazy { ArrayList<ConfigObserver>() }

    @JvmField
    var refreshPending: Boolean = false
}
