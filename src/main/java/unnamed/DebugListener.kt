package unnamed

/** Told when the debug mode (the hidden debug switch) turns on or off. */
interface DebugListener {
    fun onDebugModeChanged(active: Boolean)

    fun onChanged(show: Boolean) = onDebugModeChanged(show)
}
