package unnamed

/** What a button or a link does when chosen. */
typealias ClickAction = () -> Any?
