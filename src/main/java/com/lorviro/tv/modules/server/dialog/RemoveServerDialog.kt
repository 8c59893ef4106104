/*
 * A non-cancelable confirmation dialog for removing a saved server. applyWindowLayout sets a
 * blurred screenshot of the current activity as the window background and fills the hint with the
 * server's name. The remove button dismisses and then invokes removeCallback, while cancel only
 * dismisses.
 */
package com.lorviro.tv.modules.server.dialog

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.graphics.drawable.BitmapDrawable
import com.lorviro.tv.R
import com.lorviro.tv.base.BaseComponentDialog
import com.lorviro.tv.bean.VideoServerModel
import com.lorviro.tv.databinding.DialogRemoveServerBinding
import unnamed.ActivityTracker
import unnamed.BitmapUtils
import unnamed.ServerCallback
import unnamed.data

class RemoveServerDialog(
    context: Context,
    val serverModel: VideoServerModel
) : BaseComponentDialog<DialogRemoveServerBinding>(context, fullScreen = false) {

    var confirmClickListener : View.OnClickListener? = null
    var removeCallback: ServerCallback? = null

    override fun getDimAmount(): Float {
        return 0.3f
    }

    override fun applyWindowLayout() {
        super.applyWindowLayout()
        // The back key is disabled, so the dialog closes only through its two buttons.
        setCancelable(false)

        // If there is no current activity or the screenshot is null, the default window background
        // stays.
        val activity = ActivityTracker.getPrimaryScope().currentActivity
        if (activity != null) {
            val bitmapToShow = BitmapUtils.getActivityScreenshot(activity)
            bitmapToShow?.let {
                // blur
                val blurredBitmap: Bitmap = BitmapUtils.blur(it, 4)
                window?.setBackgroundDrawable(BitmapDrawable(context.resources, blurredBitmap))
            }
        }

        // An empty realServerName falls back to the unknown_server_name string, so the hint never
        // shows a blank name.
        val showServerName = serverModel.realServerName.ifEmpty { context.getString(R.string.unknown_server_name) }
        getBinding().tvRemoveServerHint.text = context.getString(R.string.remove_server_hint,
            showServerName)

        // Focus starts on the remove button rather than on cancel.
        getBinding().tvRemove.requestFocus()
        // Dismissal happens before the callback, so the callback runs with the dialog already
        // closed.
        getBinding().tvRemove.setOnClickListener {
            dismiss()
            removeCallback?.data(null)
        }

        getBinding().tvCanle.setOnClickListener {
            dismiss()
        }

    }

}
