package unnamed

/** Told when the NAS file browser opens a folder page. */
interface NextPageListener {
    fun onNextPage(args: NasFileArguments) {}
}
