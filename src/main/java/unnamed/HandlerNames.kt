/*
 * Names that handlers of another R8 pass call (AgreementClickHandler, ScanDeviceCollector,
 * UserSettingUpdateCallback, LoginEmitter), given to the classes of this tree that do that work
 * under other names.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.viewbinding.ViewBinding
import com.lorviro.base.entity.config.UserSettingModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.framework.base.BaseActivity
import com.lorviro.tv.databinding.ActivityScanDeviceBinding
import com.lorviro.tv.modules.login.LoginActivity
import com.lorviro.tv.modules.login.dialog.LoginFailDialog
import com.lorviro.tv.modules.server.scanDevice.ScanDeviceActivity
import com.lorviro.tv.modules.web.WebActivity
import kotlinx.coroutines.flow.FlowCollector

/** The key-value store (KvStore). */
typealias LocalStore = KvStore

fun KvStore.save(value: Any, key: String): Boolean = put(value, key)

/** A tracked event (StateHolder): its params map and its report. */
typealias TrackEvent = StateHolder

fun StateHolder.params(): HashMap<Any?, Any?> = getMap()

fun StateHolder.Companion.report(event: StateHolder) = StateHolder.reportDeviceInfo(event)

object TextExt {
    fun replaceText(text: String, old: String, new: String): String = text.replace(old, new)
}

/** The web page address builder (WebUrlHelper). */
typealias UrlBuilder = WebUrlHelper

fun WebUrlHelper.build(host: String?, mask: Int, page: String, query: String?): String =
    buildUrl(host, mask, page, query)

/** Opens [url] in WebActivity, which reads it from the "url" extra. */
fun WebActivity.Companion.startWebActivity(context: Context, url: String) {
    context.startActivity(Intent(context, WebActivity::class.java).putExtra("url", url))
}

fun <VB : ViewBinding> BaseActivity<VB>.getBinding(): VB = binding

/** The scan screen's server list and binding. */
val ScanDeviceActivity.serverAdapter: MultiItemAdapter get() = adapter

fun ScanDeviceActivity.binding(): ActivityScanDeviceBinding = binding

fun AppUtils.show(view: View) {
    view.visibility = View.VISIBLE
}

fun AppUtils.hide(view: View) {
    view.visibility = View.GONE
}

fun <T> BaseResponse<out T>.getData(): T? = data

/** A setting value that may be null; null leaves the setting as it was. */
fun UserSettingModel.update(key: String, value: Any?) {
    if (value != null) update(key, value)
}

/** A flow collector taking any value. */
typealias Emitter = FlowCollector<Any?>

/** The login page's fail dialog (LoginActivity.loginFailDialog). */
var LoginActivity.failDialog: LoginFailDialog?
    get() = loginFailDialog
    set(value) {
        loginFailDialog = value
    }

typealias DialogShowListener = DialogShowListener2

/** The default MMKV store the login page reads LOGIN_TYPE from. */
val LoginActivity.loginPrefs: Lazy<MmkvPreferences> get() = lazyOf(MmkvPreferences())
