package unnamed

/** Confirm action of the subtitle reset dialog. */
interface ResetListener {
    fun onReset()
}
