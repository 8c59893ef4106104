package unnamed

/** How an update check reports its result; the same constants as TipsType. */
typealias UpdateType = TipsType
