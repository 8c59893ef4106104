/*
 * A non-cancelable dialog shown when connecting to a server fails, offering a retry button and,
 * depending on the server, a remove button. Everything is built in applyWindowLayout: a blurred
 * screenshot of the current activity becomes the backdrop, the hint text depends on the login
 * type, and each button dismisses the dialog before firing a callback that the caller set.
 */
package com.lorviro.tv.modules.server.dialog

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.lorviro.tv.R
import com.lorviro.tv.base.BaseComponentDialog
import com.lorviro.tv.bean.VideoServerModel
import com.lorviro.tv.databinding.DialogConnectFailBinding
import com.lorviro.tv.modules.server.connectDevice.ConnectDeviceActivity
import unnamed.ActivityTracker
import unnamed.BitmapUtils
import unnamed.ServerCallback
import unnamed.data
import unnamed.getConnectString
import unnamed.hide
import unnamed.show

class ConnectFailDialog(
    context: ConnectDeviceActivity,
    private val serverModel: VideoServerModel,

    private val showRemoveOption: Boolean
) : BaseComponentDialog<DialogConnectFailBinding>(context, fullScreen = false) {

    /**
     * Both callbacks are assigned by the caller after construction. Each button dismisses first
     * and then invokes its callback with null, so a null callback leaves the button only closing
     * the dialog.
     */
    var connectRetryCallback: ServerCallback? = null
    var removeCallback: ServerCallback? = null

    override fun getDimAmount(): Float {
        return 0.3f
    }

    override fun applyWindowLayout() {
        super.applyWindowLayout()
        // The back key cannot close the dialog, so the user has to choose one of the buttons.
        setCancelable(false)

        // With no current activity or no screenshot, the window keeps its default background.
        val activity = ActivityTracker.getPrimaryScope().currentActivity
        if (activity != null) {
            val bitmapToShow = BitmapUtils.getActivityScreenshot(activity)
            bitmapToShow?.let {
                // blur
                val blurredBitmap: Bitmap = BitmapUtils.blur(it, 4)
                window?.setBackgroundDrawable(BitmapDrawable(context.resources, blurredBitmap))
            }
        }

        // isFnLogin servers get a fixed hint through getConnectString. Other servers have their
        // real name padded with a space on each side, e.g. "NAS" becomes " NAS ", while an empty
        // name inserts nothing.
        if(serverModel.isFnLogin){
            getBinding().tvRemoveServerHint.text = context.getConnectString(R.string.connect_fn_fail_hint)
        }else{
            val showServerName = if (serverModel.realServerName.isEmpty()) "" else " ${serverModel.realServerName} "
            getBinding().tvRemoveServerHint.text = context.getString(R.string.connect_fail_hint,showServerName)
        }
        // Focus starts on the retry button, so key navigation begins there.
        getBinding().tvSure.requestFocus()
        getBinding().tvSure.setOnClickListener {
            dismiss()
            connectRetryCallback?.data(null)
        }

        if(showRemoveOption || !serverModel.isFromLocal()){
            getBinding().tvRemove.hide()
        }else{
            getBinding().tvRemove.show()
            getBinding().tvRemove.setOnClickListener {
                dismiss()
                removeCallback?.data(null)
            }
        }
    }
}
