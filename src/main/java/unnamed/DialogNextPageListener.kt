package unnamed

/** A page listener owned by a dialog fragment (the NAS subtitle picker). */
interface DialogNextPageListener : NextPageListener {
    val fragment: Any?
}
