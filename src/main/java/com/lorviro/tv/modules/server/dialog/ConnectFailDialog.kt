package com.lorviro.tv.modules.server.dialog

import android.graphics.Bitmap
import androidx.core.graphics.drawable.toDrawable
import com.lorviro.tv.R
import com.lorviro.tv.base.BaseComponentDialog
import com.lorviro.tv.bean.VideoServerModel
import com.lorviro.tv.databinding.DialogConnectFailBinding
import com.lorviro.tv.modules.server.connectDevice.ConnectDeviceActivity
import unnamed.ActivityTracker
import unnamed.BitmapUtils
import unnamed.ServerCallback
import unnamed.getConnectString
import unnamed.hide
import unnamed.show

/**
 * The remove button appears only when showRemoveOption is false and the server isFromLocal(); in
 * every other case it is hidden and gets no click listener.
 */
class ConnectFailDialog(
    context: ConnectDeviceActivity,
    private val serverModel: VideoServerModel,

    private val showRemoveOption: Boolean
) : BaseComponentDialog<DialogConnectFailBinding>(context, false) {

    var connectRetryCallback: ServerCallback? = null
    var removeCallback: ServerCallback? = null

    override fun getDimAmount(): Float {
        return 0.3f
    }

    override fun applyWindowLayout() {
        super.applyWindowLayout()
        setCancelable(false)

        // The background is a blurred screenshot of the current activity. If there is no current
        // activity or no screenshot, the window keeps its default background.
        val activity = ActivityTracker.getPrimaryScope().currentActivity
        if (activity != null) {
            val bitmapToShow = BitmapUtils.getActivityScreenshot(activity)
            bitmapToShow?.let {
                // blur
                val blurredBitmap: Bitmap = BitmapUtils.blur(it, 4)
                window?.setBackgroundDrawable(blurredBitmap.toDrawable(context.resources))
            }
        }

        if(serverModel.isFnLogin()){
            binding.tvRemoveServerHint.text = context.getConnectString(R.string.connect_fn_fail_hint)
        }else{
            // The name is padded with a space on each side. An empty name becomes "", so the hint
            // has no double gap.
            val showServerName = if (serverModel.realServerName.isEmpty()) "" else " ${serverModel.realServerName} "
            binding.tvRemoveServerHint.text = context.getString(R.string.connect_fail_hint,showServerName)
        }
        binding.tvSure.requestFocus()
        binding.tvSure.setOnClickListener {
            // The dialog is dismissed before the callback runs, so a retry starts with this dialog
            // already closed.
            dismiss()
            connectRetryCallback?.data(null)
        }

        if(showRemoveOption || !serverModel.isFromLocal()){
            binding.tvRemove.hide()
        }else{
            binding.tvRemove.show()
            binding.tvRemove.setOnClickListener {
                dismiss()
                removeCallback?.data(null)
            }
        }
    }
}
