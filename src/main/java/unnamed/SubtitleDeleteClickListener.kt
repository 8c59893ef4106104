/*
 * Handles the two buttons of a subtitle delete dialog, which both dismiss it first. Case 0 also
 * launches a request built from the subtitle's guid and language name, with failure and success
 * callbacks bound to the subtitle store and a host callback. Any other caseId only dismisses.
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
                target.dismiss()
                val host = target.controller
                // No request is sent unless both the host and the subtitle are set; the dialog is
                // closed either way.
                if (host != null) {
                    val subtitle = target.subtitle
                    if (subtitle != null) {
                        val subtitleStore = AppState.get()
                        val callback = CallbackTask(host, subtitle, 15)
                        val guid = subtitle.guid.toString()
                        val languageName = subtitle.languageName.toString()
                        val onFail = ResponseCallback(subtitleStore, callback, 2)
                        // A deleted subtitle also leaves the store's external subtitles.
                        val onSuccess: Callback3 = { _ ->
                            subtitleStore.externalSubtitle.remove(subtitle)
                            callback.invoke(true)
                        }

                        // The final false is passed unchanged to launchRequest along with both
                        // callbacks.
                        val request: suspend () -> Any? = { SubtitleActionContinuation.deleteSubtitle(guid, languageName) }
                        AppNetwork.launchRequest(request, onFail, onSuccess, false)
                    }
                }
            }

            else -> {
                target.dismiss()
            }
        }
    }
}
