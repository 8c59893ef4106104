/*
 * Acts as a no-argument callback on a movie detail fragment: kind 0 opens the subtitle search, and
 * any other kind passes the child fragment manager, stream GUID and file path to
 * SessionHolder.attach.
 */
package unnamed

class MediaPlayerAction(@JvmField val fragment: MovieDetailFragment, @JvmField val kind: Int) : Function0<Unit> {
    override fun invoke(): Unit {
        when (kind) {
            0 -> {
                fragment.openSubtitleSearch()
                return Unit
            }
            else -> {
                val fragmentManager = fragment.childFragmentManager
                val mediaGuid = fragment.viewModel.videoStream?.mediaGUID ?: ""
                val filePath = fragment.viewModel.mediaFile?.path ?: ""
                SessionHolder.attach(fragmentManager, mediaGuid, filePath)
                return Unit
            }
        }
    }
}
