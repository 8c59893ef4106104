package unnamed

/** Marker created on demand by a home row before it restores focus into its list. */
class FocusStateManager
