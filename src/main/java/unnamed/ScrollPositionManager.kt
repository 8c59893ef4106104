package unnamed

/** Marker created on demand by a home row before it saves or restores its scroll position. */
class ScrollPositionManager
