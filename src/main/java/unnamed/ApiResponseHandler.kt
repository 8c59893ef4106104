/*
 * Turns a BaseResponse into the result of a suspended call: invoke casts the argument, picks out
 * its data by kind and resumes the stored continuation with it. Kinds 1 to 3 resume only while the
 * continuation is still active, while the others always resume.
 */
package unnamed

import com.lorviro.base.entity.config.UserSettingModel
import com.lorviro.base.entity.list.MediaItemModel
import com.lorviro.base.entity.media.FavoriteCountModel
import com.lorviro.base.network.BaseResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ApiResponseHandler(private val continuation: CancellableContinuation<Any?>, private val kind: Int) : Callback3 {
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val response = o as BaseResponse<*>
                // A null payload becomes a fresh FavoriteCountModel, so the caller never gets
                // null.
                val data = response.data as FavoriteCountModel?
                continuation.resume(data ?: FavoriteCountModel())
            }
            1 -> {
                val response = o as BaseResponse<*>
                if (continuation.isActive) {
                    val data = response.data as List<*>?
                    continuation.resume(data ?: emptyList<Any?>())
                }
            }
            2 -> {
                val response = o as BaseResponse<*>
                if (continuation.isActive) {
                    continuation.resume(response.data)
                }
            }
            3 -> {
                val response = o as BaseResponse<*>
                if (continuation.isActive) {
                    val data = response.data as List<*>?
                    val list = if (data != null) ListUtils.limit(data, 12) else null
                    continuation.resume(list ?: emptyList<Any?>())
                }
            }
            4 -> {
                val response = o as BaseResponse<*>
                val data = response.data as MediaItemModel?
                continuation.resume(data?.list ?: emptyList<Any?>())
            }
            else -> {
                val response = o as BaseResponse<*>
                val userSettingModel = response.data as UserSettingModel?
                if (userSettingModel != null) {
                    // Parsing happens before resuming so the caller sees parsed values; null data
                    // resumes with null.
                    userSettingModel.parseValue()
                    continuation.resume(userSettingModel)
                } else {
                    continuation.resume(null)
                }
            }
        }
        return Unit
    }
}

/** The first [count] elements of [list]. */
private fun <T> ListUtils.limit(list: List<T>, count: Int): List<T> = list.take(count)
