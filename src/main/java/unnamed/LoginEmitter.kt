/*
 * Handles values emitted to it in one of two modes fixed at construction. Mode 0 takes a username
 * and either shows a single login-failure dialog or a toast with the wrong-credentials error. Any
 * other mode stores a number as the login type.
 */
package unnamed

import com.lorviro.tv.R
import com.lorviro.tv.modules.login.LoginActivity
import com.lorviro.tv.modules.login.dialog.LoginFailDialog

class LoginEmitter(private val activity: LoginActivity, private val mode: Int) : Emitter {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val username = value as String
                if (username.length > 0) {
                    val count = activity.viewModel.loginAttempts[username]
                    // A missing count is read as 0, so only a non-empty name with more than 5
                    // recorded attempts gets the dialog. For example, 6 does and 5 falls through
                    // to the toast.
                    if ((count ?: 0) > 5) {
                        val existingDialog = activity.failDialog
                        // A new dialog is built only when none exists or the previous one is no
                        // longer showing.
                        if (existingDialog == null || !existingDialog.isShowing) {
                            val dialog = LoginFailDialog(activity)
                            activity.failDialog = dialog
                            dialog.setOnShowListener(DialogShowListener(0, activity))
                            dialog.setOnDismissListener(DismissListener(2, activity))
                            dialog.show()
                        }
                        return
                    }
                }
                ToastUtil.show(
                    activity.getString(R.string.error_username_or_password),
                    false
                )
            }
            else -> {
                activity.loginPrefs.value.putValue((value as Number).toInt(), "LOGIN_TYPE")
            }
        }
    }
}
