/*
 * A one-argument callable reference bound to FocusRequestRegistry.release: type 8 releases an
 * audio focus request. The receiver is cast inside invoke according to type, so the type and the
 * receiver passed in must match.
 */
package unnamed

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
            8 -> {
                val request = p1 as AudioFocusRequest2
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

            else -> return Unit
        }
    }
}
