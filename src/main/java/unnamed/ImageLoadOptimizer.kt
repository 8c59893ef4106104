package unnamed

/** The poster grid's image-load throttle; see [GlideOptimizer]. */
typealias ImageLoadOptimizer = GlideOptimizer
