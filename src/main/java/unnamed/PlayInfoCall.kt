/*
 * Holds the IDs for one play-info request and, when invoked, sends them as a PlayInfoRequest
 * through NetworkClient's API.
 */
package unnamed

import com.lorviro.base.entity.media.PlayInfoRequest

/**
 * 请求播放信息
 */
class PlayInfoCall(
    val fnId: String,
    val userId: String,
    val deviceId: String,
    val runId: String,
    val region: String
) {

    suspend operator fun invoke(): Any? {
        val request = PlayInfoRequest(fnId, userId, deviceId, runId, region)
        return NetworkClient.getApi().getPlayInfo(request)
    }
}
