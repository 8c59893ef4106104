/*
 * Wraps a callback-based stream-info request in suspendCoroutine so the call reads sequentially,
 * then hands the result through Ref and continuation arguments instead of a return value.
 */
package unnamed

import com.lorviro.base.entity.detail.MediaStreamInfoModel
import com.lorviro.base.entity.play.PlayInfoModel
import com.lorviro.base.network.BaseResponse
import com.lorviro.tv.ui.movie_list.viewmodel.DirectoryListViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref

/**
 * Fetches the media stream info of the played item, stores the duration of the
 * video stream matching [mediaGuid] in [durationRef] and resumes [continuation]
 * with the play info whose item carries that duration.
 */
internal suspend fun updateDuration(
    viewModel: DirectoryListViewModel,
    response: BaseResponse<PlayInfoModel>,
    durationRef: Ref.IntRef,
    mediaGuid: String,
    continuation: Continuation<PlayInfoModel>,
) {
    // Missing response data falls back to an empty guid, and the request is still sent.
    val guid = response.data?.guid ?: ""
    // A failed request yields null stream info.
    val streamInfo = suspendCoroutine<MediaStreamInfoModel?> { cont ->
        ApiClient.enqueue(
            MediaStreamInfoRequest(guid, null, 8),
            { cont.resume(null) },
            { cont.resume(it) },
            false,
        )
    }
    // A failed request or no stream with that GUID gives 0; for example, null stream info stores 0
    // in durationRef.
    val duration = streamInfo
        ?.videoStreams
        ?.firstOrNull { stream -> stream.mediaGUID == mediaGuid }
        ?.duration
        ?: 0
    durationRef.element = duration

    response.data?.let { currentInfo ->
        val updatedItem = durationRef.element.toLong().let { updatedDuration ->
            currentInfo.item?.copy(duration = updatedDuration)
        }
        val updatedInfo = currentInfo.copy(item = updatedItem)
        continuation.resume(updatedInfo)
    } ?: continuation.resumeWithException(IllegalStateException("Play info response carries no data"))
}
