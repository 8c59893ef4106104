/*
 * Tells the user the update failed and offers retry or cancel, with focus starting on retry. Both
 * buttons go through debounceClick, dismiss the dialog first, and only then report the choice to
 * the listener.
 */
package com.lorviro.tv.widgets.dialog

import android.app.Activity
import com.lorviro.tv.base.BaseComponentDialog
import com.lorviro.tv.databinding.DialogUpdateFailTipsBinding
import unnamed.UpdateFailListener
import unnamed.debounceClick

class UpdateFailTipsDialog(activity: Activity, private val listener: UpdateFailListener) :
    BaseComponentDialog<DialogUpdateFailTipsBinding>(activity) {

    override fun getDimAmount(): Float = 0.8f

    companion object {
        const val defaultCode = 0
    }

    override fun initListeners() {
        binding.tvRetry.requestFocus()
        debounceClick({
            dismiss()
            listener.onUpdateRetry()
        }, binding.tvRetry)
        debounceClick({
            dismiss()
            listener.onUpdateCancel()
        }, binding.tvCancel)
    }
}
