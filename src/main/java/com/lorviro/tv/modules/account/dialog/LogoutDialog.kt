/*
 * Shows a logout confirmation for one user over a transparent window with no dimming, and puts the
 * user's name into the hint text. Confirming is passed on to the callback. Cancelling only
 * dismisses the dialog.
 */
package com.lorviro.tv.modules.account.dialog

import com.lorviro.base.entity.user.UserInfoModel
import com.lorviro.tv.R
import com.lorviro.tv.base.BaseComponentDialog
import com.lorviro.tv.databinding.DialogLogoutBinding
import com.lorviro.tv.modules.account.AccountManagerActivity
import unnamed.LogoutListener
import unnamed.bindClick

class LogoutDialog constructor(
    context: AccountManagerActivity,
    private val userInfo: UserInfoModel
) : BaseComponentDialog<DialogLogoutBinding>(context, 0, false) {

    /**
     * The caller sets this after construction; while it is null, a confirm click does nothing.
     */
    var logoutCallback: LogoutListener? = null

    override fun onInitView() {
        super.onInitView()
        window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setDimAmount(0f)
        }
        // toString() is applied to username, so a null name would appear as the text "null".
        binding.tvLogoutHint.text =
            context.getString(R.string.logout_user_hint, userInfo.username.toString())
        binding.tvExit.requestFocus()

        binding.tvExit.setOnClickListener { logoutCallback?.onClick(it) }

        binding.tvCanle.bindClick {
            dismiss()
        }
    }
}
