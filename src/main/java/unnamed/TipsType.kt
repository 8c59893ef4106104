package unnamed

/** When the update tip is shown: every check, once a day, or never. */
enum class TipsType { TYPE_SHOW_FORCE, TYPE_SHOW_ONCE_PER_DAY, TYPE_NOT_SHOW }

typealias UpgradeTipType = TipsType
