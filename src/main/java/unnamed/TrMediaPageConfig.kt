package unnamed

/** The per-page settings controller (view type, sort) of the episode lists. */
typealias TrMediaPageConfig = SortSettingsController
