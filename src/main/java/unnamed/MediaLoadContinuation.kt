/*
 * Gives two suspend ways to load media: one hands off to MediaViewModel, the other turns
 * MediaUtils2's callback request into a suspend call.
 */
package unnamed

import com.lorviro.tv.ui.detail.viewmodel.MediaViewModel
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal suspend fun loadMediaFromViewModel(model: MediaViewModel, path: String) =
    model.fetchMediaSuspend(path)

/**
 * The failure callback also resumes with an empty list, so callers cannot tell a failure from an
 * empty result.
 */
internal suspend fun requestMediaDetailSuspend(path: String): List<TrBoxMediaInfo> =
    suspendCoroutine { cont ->
        MediaUtils2.requestMediaDetail(
            path,
            { cont.resume(it) },
            { cont.resume(emptyList()) },
        )
    }
