package unnamed

/**
 * A screen that wants to hear about home reloads through [BitmapUtils.getStackNotifier]. The
 * default does nothing.
 */
interface StackListener {
    /** A full home reload is starting. */
    fun onStackReload() {}
}
