package unnamed

/** A tab strip's binder as the strip keeps it. */
typealias TabAdapterImpl = BaseTabBinder<*, *>
