/*
 * Zero-argument action bound to a subtitle fragment: index 0 reloads it, while any other index
 * attaches a session for the current file stream's path, using the current media guid or "" when
 * there is none.
 */
package unnamed

import android.text.TextUtils

class PlayerFragmentAction(val fragment: SubtitleFragment, val index: Int) : ZeroArgFunction {
    override fun invoke(): Any {
        when (index) {
            0 -> (fragment).reload()
            else -> {
                fragment.run {
                    val streamInfo = PlaybackState.getInstance().streamInfo
                    streamInfo?.fileStream?.let { fileStream ->
                        if (!TextUtils.isEmpty(fileStream.path)) {
                            val mediaGuid = PlaybackState.getInstance().playInfo?.mediaGUID ?: ""
                            // Reached only when stream info, a file stream and a non-empty path
                            // all exist.
                            SessionHolder.attach(childFragmentManager, mediaGuid, fileStream.path!!)
                        }
                    }
                }
            }
        }
        return Unit
    }
}
