package unnamed

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Receives a page result (an ActivityResult) or another single value handed back to a caller.
 * Implementations override [onResult]; AndroidX calls [onActivityResult], which forwards to it.
 */
interface ResultCallback : ActivityResultCallback<ActivityResult> {
    fun onResult(result: Any?) {}

    override fun onActivityResult(result: ActivityResult) = onResult(result)
}
