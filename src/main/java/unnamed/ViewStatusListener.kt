package unnamed

/** Told when a MultipleStatusView switches state (old and new status). */
fun interface ViewStatusListener {
    fun onChange(oldViewStatus: Int, newViewStatus: Int)
}
