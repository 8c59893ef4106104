package unnamed

/** How an upgrade check reports its result; the same constants as TipsType. */
typealias UpgradeShowType = TipsType
