/*
 * Names the media loaders and continuations (FetchCoroutine, SaveVideoPlayEntity, VideoPlayQuery) call,
 * given as the tree's classes.
 */
package unnamed

import androidx.room.Room
import androidx.room.RoomDatabase
import android.content.Context
import com.lorviro.tv.db.DbDataBase
import kotlinx.coroutines.flow.MutableSharedFlow

/** The events a view model hands on besides its page state; positionFlow carries a position to move to. */
class ViewModelEvents {
    val positionFlow = MutableSharedFlow<Int>(extraBufferCapacity = 1)
}

/** The Room builder of the app database, as VideoPlaySaver and SortDatabase make it. */
internal object DatabaseBuilders {
    fun <T : RoomDatabase> databaseBuilder(context: Context, klass: Class<T>, name: String): RoomDatabase.Builder<T> =
        Room.databaseBuilder(context, klass, name)
}

/** The player settings store is recreated on a schema change (as VideoPlaySaver builds it). */
internal fun <T : RoomDatabase> RoomDatabase.Builder<T>.configure(): RoomDatabase.Builder<T> = fallbackToDestructiveMigration()

internal fun AppContainer.Companion.databaseBuilder(context: Context, klass: Class<DbDataBase>, name: String) =
    DatabaseBuilders.databaseBuilder(context, klass, name)

internal fun DbDataBase.videoPlayDao(): VideoPlayDao = getVideoPlayDao()

/** The stream-info request of one item by guid (the request block the duration loaders send; kind 8). */
internal class MediaStreamInfoRequest(
    private val guid: String,
    private val completion: kotlin.coroutines.Continuation<*>?,
    private val kind: Int
) : suspend () -> com.lorviro.base.network.BaseResponse<com.lorviro.base.entity.detail.MediaStreamInfoModel> {
    override suspend fun invoke() = NetworkClient.api.getMediaStreamInfo(guid)
}

internal typealias GuidApiCall = MediaStreamInfoRequest

/** Sends [block] in the background; [onFail] gets the error (null for a failed answer), [onSuccess] the answer's data. */
@Suppress("UNCHECKED_CAST")
internal fun <T> ApiClient.Companion.enqueue(
    block: suspend () -> com.lorviro.base.network.BaseResponse<T>,
    onFail: (Throwable?) -> Unit,
    onSuccess: (T?) -> Unit,
    showProgress: Boolean
) = request(
    block,
    { _: Any?, error: Any? -> onFail(error as? Throwable) },
    { response: Any? -> onSuccess((response as com.lorviro.base.network.BaseResponse<T>).data) },
    showProgress
)

/** The same as request: the failure callback first, then the success callback. */
internal fun NetworkClient.dispatchRequestWithHandlers(block: Any?, onFail: Any?, onSuccess: Any?, showProgress: Boolean) =
    request(block, onFail, onSuccess, showProgress)

/** Failure callback of a request that resumes [continuation] with null. */
internal class FailureToContinuationAdapter<T>(private val continuation: kotlin.coroutines.Continuation<T?>, private val kind: Int) :
    (Any?) -> Unit {
    override fun invoke(response: Any?) = continuation.resumeWith(Result.success(null))
}

/** Success callback of a request that resumes [continuation] with the answer's data. */
@Suppress("UNCHECKED_CAST")
internal class SuccessToContinuationAdapter<T>(private val continuation: kotlin.coroutines.Continuation<T?>, private val kind: Int) :
    (Any?) -> Unit {
    override fun invoke(response: Any?) =
        continuation.resumeWith(Result.success((response as? com.lorviro.base.network.BaseResponse<*>)?.data as T?))
}
