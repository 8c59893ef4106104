/*
 * The first commit's versions of members of SubtitleDeleteClickListener that the build does not
 * hold as they were (onClick), kept out of the build (see the README): the built
 * SubtitleDeleteClickListener has its own onClick; they need names that exist nowhere here, or
 * that the tree's classes lack or hide: STATIC_MARKER, host, AppStateStore, BoundsActionImpl,
 * shared, SubtitleActionContinuation. It keeps the class's first-commit name.
 */
package unnamed

import android.view.View
import com.lorviro.tv.widgets.play.dialog.SubtitleDeleteDialog

class SubtitleDeleteClickListener(
    @JvmField
    val target: SubtitleDeleteDialog,
    @JvmField
    val caseId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (caseId) {
            0 -> {
                val marker = SubtitleDeleteDialog.STATIC_MARKER
                target.dismiss()
                val host = target.host
                // No request is sent unless both the host and the subtitle are set; the dialog is
                // closed either way.
                if (host != null) {
                    val subtitle = target.subtitle
                    if (subtitle != null) {
                        val store = AppStateStore.shared
                        val subtitleStore = AppState.get()
                        val callback = CallbackTask(host, subtitle, 15)
                        subtitleStore.javaClass
                        val guid = subtitle.guid.toString()
                        val languageName = subtitle.languageName.toString()
                        val onFail = ResponseCallback(subtitleStore, callback, 2)
                        val onSuccess = BoundsActionImpl(subtitleStore, subtitle, callback, 1)
                        val shared = AppNetwork.shared

                        // The final false is passed unchanged to launchRequest along with both
                        // callbacks.
                        AppNetwork.launchRequest(SubtitleActionContinuation(guid, languageName, null, 0), onFail, onSuccess, false)
                    }
                }
            }

            else -> {
                val marker = SubtitleDeleteDialog.STATIC_MARKER
                target.dismiss()
            }
        }
    }
}
