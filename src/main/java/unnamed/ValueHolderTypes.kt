/*
 * The types ValueHolder (an R8-merged holder whose data is a list, a queue, a store or a listener
 * list, by its type) is written against; EpisodeActionDispatcher is its listener-list kind.
 */
package unnamed

/** What a holder of list data lists. */
interface ValueSource {
    val items: List<*>
}

interface ReadyCheck {
    fun isReady(): Boolean
}

/** An entry of a holder's list; a lone default entry leaves the holder ready. */
interface ValueEntry {
    fun isDefault(): Boolean
}

/** An entry waiting in a holder's queue (at most 20). */
interface PendingEntry

/** The events a listener-list holder dispatches: player events, as EpisodeActionDispatcher sends them. */
typealias HolderEvent = PlayerEvent

/** A listener of a listener-list holder (EventSubscriber: onEvent(PlayerEvent)). */
typealias HolderListener = EventSubscriber

/** The data of a type-2 holder: values by key. */
class ValueStore : HashMap<String, Any?>()

/** The hex digits the holder's queue kind reads when it is set up. */
object CharTable {
    @JvmField
    val chars: CharArray = "0123456789abcdef".toCharArray()
}
