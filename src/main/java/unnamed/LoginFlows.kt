/*
 * Suspends while collecting the login view model's tokenResult and qrCode flows, with collector
 * modes 0 and 1.
 */
package unnamed

import com.lorviro.tv.modules.login.LoginActivity

suspend fun collectTokenResult(activity: LoginActivity) {
    activity.getViewModel().tokenResult.collect(LoginFlowCollector(activity, 0)) // 收集 tokenResult
}

suspend fun collectQrCode(activity: LoginActivity) {
    activity.getViewModel().qrCode.collect(LoginFlowCollector(activity, 1)) // 收集 qrCode
}
