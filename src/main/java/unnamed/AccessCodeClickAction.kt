/*
 * Handles the access-code screen's buttons by reading and changing the activity's state: its
 * code-visibility flag, the code field in its binding and its server model. Done runs the server
 * check in a coroutine tied to the activity, then either returns a result and closes the screen or
 * shows a toast chosen by the outcome.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.text.InputType
import androidx.lifecycle.lifecycleScope
import com.lorviro.tv.R
import com.lorviro.tv.modules.access.AccessCodeActivity
import kotlinx.coroutines.launch

/**
 * Buttons of the access-code page: 0 shows or hides the typed code, 1 (Done) checks the code
 * with the server. A code the server accepts is remembered for this server and handed back
 * (extra ACCESS_CODE, RESULT_OK); a wrong one is reported and the page stays open.
 */
class AccessCodeClickAction(private val activity: AccessCodeActivity, private val type: Int) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
                activity.isCodeVisible = !activity.isCodeVisible
                val field = activity.binding.etAccessCode
                // Only the text variation changes, so the field stays a single text input
                // whichever way the flag points.
                field.inputType = if (activity.isCodeVisible) {
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                } else {
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
                // Moves the cursor to the end of the typed code after the input type changes; an
                // empty field gives position 0.
                field.setSelection(field.text?.length ?: 0)
            }
            else -> {
                val code = activity.binding.etAccessCode.text.toString().trim()
                val server = activity.serverModel
                // A blank code or a missing server model makes Done do nothing, with no toast.
                if (code.isEmpty() || server == null) return
                // The check runs in the activity's lifecycle scope, so it is cancelled if the
                // activity is destroyed.
                activity.lifecycleScope.launch {
                    when (val outcome = AccessCodeChecker().checkAccess(server, code, true, null) { null }) {
                        is AccessGranted -> {
                            // The server may accept without returning a code (null), so the typed
                            // code is returned instead.
                            activity.setResult(Activity.RESULT_OK, Intent().putExtra("ACCESS_CODE", outcome.acceptedAccessCode ?: code))
                            activity.finish()
                        }
                        is AccessPrompt -> ToastUtil.showResource(R.string.toast_access_code_invalid)
                        is AccessFailure -> ToastUtil.showResource(
                            when (outcome.failure) {
                                // Each failure kind has its own message; INVALID reuses the
                                // wrong-code text.
                                AccessError.INVALID -> R.string.toast_access_code_invalid
                                AccessError.TOO_MANY -> R.string.toast_access_code_limited
                                AccessError.NETWORK -> R.string.toast_access_code_network_error
                                AccessError.SERVICE_UNAVAILABLE -> R.string.toast_access_code_service_unavailable
                            }
                        )
                        else -> ToastUtil.showResource(R.string.toast_access_code_invalid)
                    }
                }
            }
        }
    }
}
