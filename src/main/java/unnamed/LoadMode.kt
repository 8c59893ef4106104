package unnamed

/**
 * Filter groups of the old list screens: all data filters, watched state, persons. The same items
 * as the filter bar's [ComponentConfig] (the bundle's filterType and the bar's styles take those).
 */
typealias LoadMode = ComponentConfig
