package unnamed

import android.app.Activity
import android.app.AlertDialog
import com.lorviro.tv.R
import com.lorviro.tv.bean.VideoServerModel

/**
 * Asks whether to go on with a server whose certificate is not trusted. Accepting runs
 * [onAccept] (the caller reconnects with the certificate check off); declining runs [onCancel].
 */
object CertErrorHelper {
    @JvmStatic
    fun show(activity: Activity, server: VideoServerModel, onAccept: () -> Unit, onCancel: (() -> Unit)?) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(activity.getString(R.string.ssl_hint))
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                onAccept()
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
                onCancel?.invoke()
            }
            .show()
    }
}
