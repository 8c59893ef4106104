/*
 * Handles each emitted value according to kind, casting target and delegate to the types that kind
 * expects, so the pair passed in must match it. Kind 0 moves on from ConnectDeviceActivity
 * depending on whether user info arrived. Kind 1 forwards values and records a downstream failure.
 * Kind 2 counts values and hands off to FlowAbort. Kind 3 transforms before forwarding. Any other
 * kind finishes screens and opens MainActivity.
 */
package unnamed

import android.content.Intent
import com.lorviro.base.entity.user.UserInfoModel
import com.lorviro.tv.modules.account.AccountManagerActivity
import com.lorviro.tv.modules.login.LoginActivity
import com.lorviro.tv.modules.server.connectDevice.ConnectDeviceActivity
import com.lorviro.tv.ui.main.MainActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

// kind selects which of the collector behaviours below this instance performs
class ConnectFlowCollector(val target: Any?, val delegate: Any?, private val kind: Int) :
    FlowCollector<Any?> {

    /**
     * Fixes kind to 3, so downstream becomes target and transform becomes delegate.
     */
    constructor(downstream: FlowCollector<Any?>, transform: suspend (Any?) -> Any?) :
        this(downstream, transform, 3)

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val userInfo = value as UserInfoModel?
                val activity = target as ConnectDeviceActivity
                if (userInfo != null) {
                    activity.startActivity(Intent(activity, MainActivity::class.java))
                    activity.finish()
                } else {
                    // With no user info, the connected user in delegate is saved under the login
                    // server URL only when both login info and its server exist; persist still
                    // runs either way.
                    val session = AccountSessionProvider.get()
                    val connectedUser = delegate as UserInfoModel
                    val loginInfo = session.loginInfo
                    if (loginInfo != null) {
                        val loginServer = loginInfo.loginServer
                        if (loginServer != null) {
                            session.saveUser(loginServer.serverUrl, connectedUser)
                        }
                    }
                    session.persist()
                    // Any saved account routes to the account manager flagged FROM_CONNECT; with
                    // none, the activity handles the empty case itself.
                    if (!AccountSessionProvider.get().accounts().isEmpty()) {
                        val intent = Intent(activity, AccountManagerActivity::class.java)
                        intent.putExtra("FROM_CONNECT", true)
                        activity.startActivity(intent)
                        activity.finish()
                    } else {
                        activity.onNoSavedAccounts()
                    }
                }
            }

            1 -> {
                // forwards the value and records a downstream failure before rethrowing it
                try {
                    (target as FlowCollector<Any?>).emit(value)
                } catch (e: Throwable) {
                    (delegate as Ref.ObjectRef<Throwable?>).element = e
                    throw e
                }
            }

            2 -> {
                val downstream = delegate as FlowCollector<Any?>
                val consumed = target as Ref.IntRef
                // Example: element 0 becomes 1, which is not below 1, so abortWith receives the
                // first value.
                if (++consumed.element < 1) {
                    downstream.emit(value)
                } else {
                    FlowAbort.abortWith(downstream, value)
                }
            }

            3 -> {
                val downstream = target as FlowCollector<Any?>
                val transform = delegate as suspend (Any?) -> Any?
                downstream.emit(transform(value))
            }

            else -> {
                // Finishes registered activities of the scope's runtime class, then replaces the
                // login screen with MainActivity.
                ActivityRegistry.getInstance().finishByClass((target as CoroutineScope).javaClass)
                val activity = delegate as LoginActivity
                activity.finish()
                activity.startActivity(Intent(activity, MainActivity::class.java))
            }
        }
    }
}
