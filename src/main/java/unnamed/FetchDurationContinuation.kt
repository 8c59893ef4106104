/*
 * Fetches media stream info for the guid in the play response, takes the duration of the video
 * stream whose mediaGUID equals mediaGuid, and resumes playInfoContinuation with a copy of the
 * play info whose item carries that duration. The callback-based request becomes a suspension
 * point, so the lookup finishes before the result is built.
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

// Looks up the duration of the stream matching mediaGuid and resumes playInfoContinuation
// with the play info whose item carries that duration.
suspend fun fetchDuration(
    viewModel: DirectoryListViewModel,
    response: BaseResponse<PlayInfoModel>,
    duration: Ref.IntRef,
    mediaGuid: String,
    playInfoContinuation: Continuation<PlayInfoModel>
) {
    val playInfoModel = response.data
    val guid = playInfoModel?.guid ?: ""
    // Suspends until the failure or success adapter resumes continuation with the outcome of the
    // dispatched request.
    val mediaInfo = suspendCoroutine<MediaStreamInfoModel?> { continuation ->
        NetworkClient.dispatchRequestWithHandlers(
            GuidApiCall(guid, null, 8),
            FailureToContinuationAdapter(continuation, 3),
            SuccessToContinuationAdapter(continuation, 2),
            false
        )
    }
    val stream = mediaInfo?.videoStreams?.firstOrNull { it.mediaGUID == mediaGuid }
    // Missing info, no video streams and no matching GUID all give 0; the shared Ref also hands
    // the value back to the caller.
    duration.element = stream?.duration ?: 0
    val data = response.data
    // With no data, playInfoContinuation is resumed with an exception.
    if (data != null) {
        // A null item stays null; otherwise only its duration changes, widened to Long.
        val item = data.item?.copy(duration = duration.element.toLong())
        playInfoContinuation.resume(data.copy(item = item))
    } else {
        playInfoContinuation.resumeWithException(IllegalStateException("Play info response has no data"))
    }
}
