package unnamed

/** A callback without arguments (the toolbar's tab refresh hook). */
typealias TabRefreshHook = () -> Any?
