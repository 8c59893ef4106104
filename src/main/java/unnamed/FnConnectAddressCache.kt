/*
 * Resolves the domain list and per-service connect addresses, using values stored in
 * SettingsHolder when available and otherwise fetching them over the network. Both fetches turn
 * the callback-based RequestExecutor into a suspend call. suspendCoroutine hands the continuation
 * to a failure callback and a success callback, and the request runs in a new IO-dispatcher
 * coroutine. The caller stays suspended until one of those callbacks resumes it. removeCache drops
 * one key from both in-memory maps.
 */
package unnamed

import com.lorviro.base.entity.config.FnConnectAddressListModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.security.MessageDigest
import kotlin.coroutines.suspendCoroutine

object FnConnectAddressCache {
    val domainCache = mutableMapOf<String?, List<String>?>()
    val addressCache = mutableMapOf<String?, String?>()

    fun removeCache(fnId: String) {
        domainCache.remove(fnId)
        addressCache.remove(fnId)
    }

    suspend fun getVisitDomains(): List<String?>? {
        var list: List<String?>?
        val info = SettingsHolder.visitDomainModel
        if (info == null || info.requestTime == null || System.currentTimeMillis() - (info.requestTime ?: 0L) >= 5 * 60 * 1000 || info.mFnVisitDomainList.isNullOrEmpty()) {
            // 本地没有域名列表，或距上次请求已超过5分钟，重新获取
            list =
                suspendCoroutine<List<String?>?> { continuation ->
                    val request = ApiRequestBlock(1, null, 2)
                    val onFail = ContinuationFailureCallback(continuation, 4)
                    val onSuccess = ContinuationSuccessCallback(continuation, 3)
                    CoroutineScope(Dispatchers.IO).launch(RequestCoroutineContext) {
                        RequestExecutor.execute(onFail, onSuccess, request)
                    }
                }
        } else {
            // 使用本地缓存的域名列表
            list = info.mFnVisitDomainList
        }
        return list
    }

    suspend fun getConnectAddress(str: String): FnConnectAddressListModel? {
        // A stored address for this key skips the network request entirely.
        var fnConnectResult = SettingsHolder.findConnectAddress(str)
        if (fnConnectResult == null) {
            // 本地没有当前服务的地址，重新获取
            fnConnectResult =
                suspendCoroutine<FnConnectAddressListModel?> { continuation ->
                    val millis: Long = System.currentTimeMillis() / 1000
                    // The signature is the lowercase hex MD5 of the seconds value, a fixed salt,
                    // the key, the seconds value again and a fixed service id; it is sent together
                    // with that same timestamp.
                    val stringToMd5 =
                        MessageDigest.getInstance("MD5")
                            .digest((millis.toString() + "YOUR_SIGN_SALT" + str + millis + "YOUR_SERVICE_ID").toByteArray())
                            .joinToString("") { "%02x".format(it) }
                    val request = ConnectAddressRequestBlock(str, stringToMd5, millis, null)
                    val onFail = ContinuationFailureCallback(continuation, 5)
                    val onSuccess = ConnectAddressSuccessCallback(str, continuation, 0)
                    CoroutineScope(Dispatchers.IO).launch(RequestCoroutineContext) {
                        RequestExecutor.execute(onFail, onSuccess, request)
                    }
                }
        }
        return fnConnectResult
    }
}
