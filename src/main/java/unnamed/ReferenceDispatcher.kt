/*
 * A one-argument callable reference that branches on an integer type. Types 1, 3 and 6 log an
 * event through PerfTrace and type 2 writes a debug line. Type 0 and unknown types handle a video
 * server, type 4 opens a cached stream, and type 5 reports a codec error. Type 7 updates the main
 * screen's library list, and type 8 releases an audio focus request. The receiver is cast inside
 * invoke according to type, so the type and the receiver passed in must match.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.lorviro.base.entity.list.MediaAlbumModel
import com.lorviro.tv.bean.VideoServerModel
import com.lorviro.tv.databinding.ActivityMainBinding
import com.lorviro.tv.ui.main.MainActivity
import com.welririx.libnetwork.network.StreamingHttpClientFactory
import kotlin.jvm.internal.FunctionReferenceImpl

class ReferenceDispatcher(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val type: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Callback3 {

    /**
     * Type 2 binds debugLog on DebugLogger.instance. Any other type binds PerfTrace.event, though
     * invoke still branches on the type itself.
     */
    constructor(type: Int) : this(
        1,
        if (type == 2) DebugLogger.instance else PerfTrace,
        if (type == 2) DebugLog::class.java else PerfTrace::class.java,
        if (type == 2) "debugLog" else "event",
        if (type == 2) "debugLog\$libplaycache_release(Ljava/lang/String;)V" else "event(Ljava/lang/String;)V",
        0,
        type
    )

    /**
     * Always uses type 8, so the receiver must be a FocusRequestRegistry.
     */
    constructor(receiver: Any?) : this(
        1,
        receiver,
        FocusRequestRegistry::class.java,
        "release",
        "release(Lcom/lorviro/playbacksession/PlaybackAudioFocusRequest;)V",
        0,
        8
    )

    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                val receiver1 =
                    this.receiver as CoroutineDispatchers
                return receiver1.handleVideoServer(p1 as VideoServerModel)
            }

            1 -> {
                val event1 = p1 as String
                PerfTrace.event(event1)
                return Unit
            }

            2 -> {
                val debugLog1 = p1 as String
                DebugLog.debugLog(debugLog1)
                return Unit
            }

            3 -> {
                val event2 = p1 as String
                PerfTrace.event(event2)
                return Unit
            }

            // Returns true only when a codec exists, the cache key has an entry that is not
            // expired, and the request is neither cancelled nor closed. Otherwise it returns
            // false.
            4 -> {
                val requestSnapshot = p1 as CacheRequestSnapshot
                val receiver4 = receiver as CacheKeyInfo
                var result = false
                val backend = receiver4.codec
                if (backend != null) {
                    val client = StreamingHttpClientFactory.get(
                        requestSnapshot.url,
                        streaming = true
                    )
                    val promotionHit = CacheStore.lookup(receiver4.cacheKey)
                    if (promotionHit != null) {
                        if (!promotionHit.expired) {
                            // Cancelled and closed are read together under the state lock, but
                            // openStream runs after the lock is released.
                            val isDiscarded = synchronized(receiver4.stateLock) {
                                receiver4.cancelled || receiver4.closed
                            }
                            if (!isDiscarded) {
                                result = backend.openStream(
                                    requestSnapshot.url,
                                    requestSnapshot.headers,
                                    client
                                )
                            }
                        }
                    }
                }
                return result
            }

            5 -> {
                val failure = p1 as Throwable
                val receiver5 = this.receiver as Codec
                receiver5.onError(failure)
                return Unit
            }

            6 -> {
                val logTag = p1 as String
                PerfTrace.event(logTag)
                return Unit
            }

            7 -> {
                val list = p1 as List<MediaAlbumModel>
                val activity = receiver as MainActivity
                // Without an adapter, nothing is updated.
                val adapter = (activity?.adapter ?: return Unit)
                val currentList = (adapter.items)
                val guidSet = list.mapNotNull { it.guid }.toSet()
                val librarySnapshot = currentList.toMutableList()
                // Only the first MediaLibraryItem receives the new album list, and its index later
                // drives the scroll.
                val headerIndex = librarySnapshot.indexOfFirst { it is MediaLibraryItem }
                if (headerIndex >= 0) {
                    val header = librarySnapshot[headerIndex] as MediaLibraryItem
                    header.items = list
                }
                val updatedList = ArrayList<Any>()
                // Albums whose guid is absent from the new list are dropped, while albums without
                // a guid and all other items stay. Example: new guids a and b with albums a and c
                // keeps a and drops c.
                for (item in librarySnapshot) {
                    when (item) {
                        is MediaLibraryItem -> updatedList.add(item)
                        is MediaLibraryAlbum -> {
                            val album = item.album
                            // 只保留仍在新列表中的专辑
                            if (album.guid == null || album.guid in guidSet) {
                                updatedList.add(item)
                            }
                        }
                        else -> updatedList.add(item)
                    }
                }
                // The old items are copied before currentList is replaced so DiffUtil compares old
                // against new. The diff is dispatched only once the backing list holds the new
                // items.
                val oldList = currentList.toList()
                val diffResult = DiffUtil.calculateDiff(DiffCallback(oldList, updatedList))
                currentList.clear()
                currentList.addAll(updatedList)
                diffResult.dispatchUpdatesTo(DelegatingHandler(3, adapter))
                // Posting to the list view runs the scroll later on its message queue, after this
                // update returns.
                if (headerIndex >= 0) {
                    val binding = activity.binding()
                    (binding as ActivityMainBinding).tbgListView.post((ScrollToItem(activity, headerIndex, list)))
                }
                return Unit
            }

            8 -> {
                val request = p1 as PlaybackAudioFocusRequest
                val registry = receiver as FocusRequestRegistry
                // Removing the key under the lock means a second release of the same request
                // returns early. Listeners are copied so they can be notified outside the lock.
                val dispatchers = synchronized(registry.lock) {
                    if (registry.pending.remove(request.key) == null) return Unit
                    registry.listeners.toList()
                }
                // 在锁外通知各监听者
                for (dispatcher in dispatchers) {
                    dispatcher.coordinator.runOnWorker(FocusRunnable(dispatcher.coordinator, request, 1))
                }
                return Unit
            }

            else -> {
                val receiver1 =
                    this.receiver as CoroutineDispatchers
                return receiver1.handleVideoServer(p1 as VideoServerModel)
            }
        }
    }
}
