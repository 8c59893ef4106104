/*
 * The player's in-process event buses. command() carries requests to the player screen, state()
 * carries state changes. Subscribers are PlayerEventListener or EventSubscriber objects; events
 * posted off the main thread are delivered on it.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.lorviro.base.entity.detail.SubtitleStream
import java.util.concurrent.CopyOnWriteArrayList

class PlayerEventBus(val name: String) {
    private val subscribers = CopyOnWriteArrayList<Any>()

    fun register(subscriber: Any) {
        if (!subscribers.contains(subscriber)) subscribers.add(subscriber)
    }

    fun unregister(subscriber: Any) {
        subscribers.remove(subscriber)
    }

    fun isRegistered(subscriber: Any): Boolean = subscribers.contains(subscriber)

    /** Delivers a player event to the subscribers; other objects are not delivered. */
    fun post(event: Any) {
        if (event !is PlayerEvent) return
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.postAtTime({ deliver(event) }, this, android.os.SystemClock.uptimeMillis())
        } else {
            deliver(event)
        }
    }

    private fun deliver(event: PlayerEvent) {
        for (subscriber in subscribers) {
            when (subscriber) {
                is PlayerEventListener -> subscriber.onPlayerEvent(event)
                is EventSubscriber -> subscriber.onEvent(event)
            }
        }
    }

    /** Drops the events posted off the main thread that are not delivered yet. */
    fun clear() {
        mainHandler.removeCallbacksAndMessages(this)
    }

    /** Announces a subtitle selection (state only when the stream is marked init). */
    fun select(subtitle: SubtitleStream) = post(SelectSubtitleEvent(subtitle))

    fun postSubtitle(subtitle: SubtitleStream) = select(subtitle)

    companion object {
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
        private val commandBus = PlayerEventBus("command")
        private val stateBus = PlayerEventBus("state")

        @JvmStatic
        fun command(): PlayerEventBus = commandBus

        @JvmStatic
        fun state(): PlayerEventBus = stateBus

        @JvmStatic
        fun instance(): PlayerEventBus = commandBus

        @JvmStatic
        fun getDefault(): PlayerEventBus = commandBus
    }
}
