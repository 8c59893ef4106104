/*
 * A no-argument callback: kind 0 runs the owner's default action, and any other kind opens the
 * stream dialog for the current file stream, doing nothing when there is no stream or path.
 */
package unnamed

class StreamDialogAction(
    val owner: SubtitleFragment,
    val kind: Int
) : NoArgCallback {
    override fun invoke() {
        when (kind) {
            0 -> owner.runDefaultAction()
            else -> {
                val context = Globals.instance
                val stream = AppState2.current().streamInfo?.fileStream ?: return
                if (stream.path.isNullOrEmpty()) return
                val mediaId = AppState2.current().playInfo?.mediaGUID ?: ""
                RoundedViewHelper.showStreamDialog(owner.childFragmentManager, mediaId, stream.path!!)
            }
        }
    }
}

/** The subtitle page's default action: it loads its subtitles again (as PlayerFragmentAction kind 0). */
private fun SubtitleFragment.runDefaultAction() = reload()
