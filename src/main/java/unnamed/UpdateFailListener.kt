package unnamed

/** Answer to the update-failed dialog. */
interface UpdateFailListener {
    fun onUpdateRetry()
    fun onUpdateCancel()
}
