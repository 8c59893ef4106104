/*
 * Handles an FN Connect response by updating the caches for fnId. It then resumes the waiting
 * continuation with the response data, also when that data is null.
 */
package unnamed

import com.lorviro.base.entity.config.FnConnectAddressListModel
import com.lorviro.base.entity.config.FnConnectP2PModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.base.utils.GsonUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * FN Connect 接口回调
 * - type 0：缓存地址列表并持久化；其他：缓存 P2P 信息及请求时间
 */
class FnConnectCallback<T>(
    private val fnId: String,
    private val continuation: Continuation<T>,
    private val type: Int
) : (BaseResponse<*>) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(param1: BaseResponse<*>) {
        when (type) {
            0 -> {
                val data = param1.data as FnConnectAddressListModel?
                if (data != null) {
                    data.requestTime = System.currentTimeMillis()
                    FnConfigCache.connectAddressCache[fnId] = data
                    // The whole config map is serialized, so the stored JSON covers every cached
                    // fnId, not just this one.
                    val json = GsonUtils.toJson(FnConfigCache.connectAddressCache)
                    FnConfigCache.storage.putString(json!!, "FN_CONFIG_KEY")
                }
                // Resumed outside the null check, so the caller gets a result even with no data.
                continuation.resume(param1.data as T)
            }

            else -> {
                // The time is stamped before the null check, so an empty reply still counts as a
                // request for this fnId.
                FnP2PCache.requestTimes[fnId] = System.currentTimeMillis()
                val data = param1.data as FnConnectP2PModel?
                if (data != null) {
                    FnP2PCache.models[fnId] = data
                }
                continuation.resume(param1.data as T)
            }
        }
    }
}
