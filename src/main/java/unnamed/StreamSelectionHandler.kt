/*
 * A callback whose mode picks a step in choosing subtitle and audio tracks on a movie detail
 * fragment. Modes 0 and 1 take the clicked view and open the subtitle or audio picker. Each picker
 * gets a new handler in mode 2 or 3 as its callback. Those modes take the picked stream, apply it
 * to the fragment and refresh the media info. A subtitle entry flagged add starts adding a
 * subtitle instead.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.entity.user.UserInfoModel
import com.lorviro.tv.modules.detail.dialog.SelectAudioStreamDialog
import com.lorviro.tv.modules.detail.dialog.SelectSubtitleStreamDialog
import com.lorviro.tv.widgets.play.dialog.AddSubtitleActionDialog

/**
 * The suppression covers the casts of the view model's stream lists to typed lists.
 */
@Suppress("UNCHECKED_CAST")
class StreamSelectionHandler(
    val fragment: MovieDetailFragment,
    val mode: Int,
) : (Any?) -> Unit {
    /**
     * The type of obj depends on mode: a View for 0 and 1, a SubtitleStream for 2, and an
     * AudioStream otherwise. A wrong type throws ClassCastException.
     */
    override fun invoke(obj: Any?) {
        when (mode) {
            0 -> {
                val view = obj as View
                // No picker opens unless a current subtitle stream is set.
                if (fragment.getViewModel().subtitleStream != null) {
                    for (next in fragment.getViewModel().subtitleStreams) {
                        val lock = SubtitleRepository.LOCK
                        // Each listed subtitle stream is registered before the picker is shown.
                        AppGlobals.getInstance().register(next)
                    }
                    val requireActivity: FragmentActivity = fragment.requireActivity()
                    val secondaryItems = fragment.getViewModel().subtitleStreams
                    val subtitleStream = fragment.getViewModel().subtitleStream!!
                    val streamSelectionHandler = StreamSelectionHandler(fragment, 2)
                    SelectSubtitleStreamDialog(requireActivity, secondaryItems as List<SubtitleStream>, subtitleStream, streamSelectionHandler).show()
                }
            }
            1 -> {
                val view = obj as View
                val primaryItems = fragment.getViewModel().audioStreams
                // The audio picker needs both a non-empty list and a current stream. The list must
                // be an ArrayList at runtime, or the cast throws.
                if (!primaryItems.isEmpty()) {
                    val audioStream = fragment.getViewModel().audioStream
                    if (audioStream != null) {
                        SelectAudioStreamDialog(fragment.requireActivity(), primaryItems as ArrayList<AudioStream>, audioStream, StreamSelectionHandler(fragment, 3)).show()
                    }
                }
            }
            2 -> {
                val subtitleStream = obj as SubtitleStream
                val lock = SubtitleRepository.LOCK
                // The repository listener is reset on every pick, before the add check, so it
                // always points at this fragment.
                SubtitleRepository.instance.listener = ItemClickListener2(1, fragment)
                if (subtitleStream.add) {
                    // Nothing happens when the activity counts as invalid or no user info is
                    // loaded.
                    if (!AppContextHolder.isInvalid(fragment.requireActivity())) {
                        val loginLock = LoginManager.lock
                        val userInfo: UserInfoModel? = AppContainer.getLoginManager().getUserInfo()
                        if (userInfo != null) {
                            // Managers may choose how to add a subtitle, others go to the search
                            if (userInfo.isManager()) {
                                val requireContext: Context = fragment.requireContext()
                                val mediaPlayerAction = MediaPlayerAction(fragment, 0)
                                val mediaPlayerAction2 = MediaPlayerAction(fragment, 1)
                                AddSubtitleActionDialog(requireContext, mediaPlayerAction, mediaPlayerAction2).show()
                            } else {
                                fragment.openSubtitleSearch()
                            }
                        }
                    }
                } else {
                    fragment.applySubtitleStream(subtitleStream)
                    fragment.refreshMediaInfo()
                }
            }
            else -> {
                // Every mode other than 0 to 2 lands here, so mode 3 and above treat obj as an
                // audio stream.
                val audioStream = obj as AudioStream
                fragment.applyAudioStream(audioStream)
                fragment.refreshMediaInfo()
            }
        }
    }
}
