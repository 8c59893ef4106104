/*
 * Asks the user to confirm or cancel, with focus starting on confirm. Each button runs its
 * optional callback and then dismisses, and the cancel callback receives null.
 */
package com.lorviro.tv.widgets.dialog

import android.app.Activity
import com.lorviro.tv.base.BaseComponentDialog
import com.lorviro.tv.databinding.DialogSslQueryBinding
import unnamed.Callback3
import unnamed.DeferredAction

class SSLQueryDialog(private val activity: Activity) :
    BaseComponentDialog<DialogSslQueryBinding>(activity) {

    var sureCallback: DeferredAction? = null
    var cancelCallback: Callback3? = null

    companion object {
        const val defaultCode = 0
    }


    override fun getDimAmount(): Float {
        return 0.8f
    }

    override fun initListeners() {
        binding.tvSure.setOnClickListener {
            // A null callback is skipped, but the dialog still closes.
            sureCallback?.invoke()
            dismiss()
        }
        binding.tvCancel.setOnClickListener {
            cancelCallback?.invoke(null)
            dismiss()
        }
        binding.tvSure.requestFocus()
    }
}
