/*
 * Emits true on the view model's pollResult flow when kind is 0, and on statusResult for any other
 * kind.
 */
package unnamed

import com.lorviro.tv.modules.login.LoginViewModel

suspend fun emitLoginState(viewModel: LoginViewModel, kind: Int) {
  when (kind) {
    0 -> viewModel.pollResult.emit(true)
    else -> viewModel.statusResult.emit(true)
  }
}
