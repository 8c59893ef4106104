/*
 * Flow collector for a login screen whose action depends on kind. Kind 0 draws the emitted QR
 * string and restarts the one-second poll, kinds 1 and 2 show loading, and any other kind shows
 * the error-refresh view.
 */
package unnamed

import com.lorviro.tv.R
import com.lorviro.tv.widgets.LoginQrView

class LoginQrEmitter(private val fragment: OwnerFragment, private val kind: Int) : Emitter {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val qrCode = value as String
                with(fragment) {
                    LoginQrView.showQrCode(
                        binding.ivQr,
                        qrCode,
                        R.mipmap.ic_login_logo,
                        12,
                    )
                    // Removing first leaves at most one pending pollRunnable on the handler,
                    // however many QR codes arrive.
                    handler.removeCallbacks(pollRunnable)
                    handler.postDelayed(pollRunnable, 1000L)
                }
            }
            1 -> {
                (value as Boolean)
                fragment.binding.ivQr.showLoading()
            }
            2 -> {
                (value as Boolean)
                fragment.binding.ivQr.showLoading()
            }
            else -> {
                (value as Boolean).bindingLogin(fragment)
            }
        }
    }

    private fun Boolean.bindingLogin(f: OwnerFragment) {
        with(f) {
            // Stops polling before showing the error state. The Boolean receiver is not read.
            handler.removeCallbacks(pollRunnable)
            binding.ivQr.let { login ->
                login.binding.ivQr.hide()
                login.loadingAnimator.cancel()
                login.binding.ivLoading.hide()
                login.binding.llErrorRefresh.show()
            }
        }
    }
}
