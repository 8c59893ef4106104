/*
 * A one-argument callable reference that branches on an integer type. Types 1, 3 and 6 log an
 * event through PerfTrace and type 2 writes a debug line. Type 0 and unknown types handle a video
 * server, type 4 opens a cached stream, and type 5 reports a codec error. Type 7 updates the main
 * screen's library list, and type 8 releases an audio focus request. The receiver is cast inside
 * invoke according to type, so the type and the receiver passed in must match.
 * Types 1, 3, 4, 6 and 7, over members that exist nowhere here, stand in
 * ReferenceDispatcherUnused.kt, kept out of the build.
 */
package unnamed

import com.lorviro.tv.bean.VideoServerModel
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
     * Type 2 binds debugLog on PlayCache.instance. Any other type binds PerfTrace.event, though
     * invoke still branches on the type itself.
     */
    constructor(type: Int) : this(
        1,
        if (type == 2) PlayCache.instance else PerfTrace,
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
                val coroutineDispatchers =
                    this.receiver as CoroutineDispatchers
                return coroutineDispatchers.handleVideoServer(p1 as VideoServerModel)
            }

            2 -> {
                val message = p1 as String
                DebugLog.debugLog(message)
                return Unit
            }

            5 -> {
                val failure = p1 as Throwable
                val prefetcher = this.receiver as CachePrefetcher
                prefetcher.onError(failure)
                return Unit
            }

            8 -> {
                val request = p1 as PlaybackFocusRequest
                val registry = receiver as FocusRequestRegistry
                // Removing the key under the lock means a second release of the same request
                // returns early. Listeners are copied so they can be notified outside the lock.
                val dispatchers = synchronized(registry.lock) {
                    if (registry.pending.remove(request.key) == null) return Unit
                    registry.listeners.toList()
                }
                // 在锁外通知各监听者
                for (dispatcher in dispatchers) {
                    dispatcher.coordinator.runOnWorker { FocusRunnable(dispatcher.coordinator, request, 1).run() }
                }
                return Unit
            }

            else -> {
                val coroutineDispatchers =
                    this.receiver as CoroutineDispatchers
                return coroutineDispatchers.handleVideoServer(p1 as VideoServerModel)
            }
        }
    }
}
