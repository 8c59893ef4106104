package unnamed

/**
 * An app event subscriber registered with the event registry or a list presenter; kind tells
 * which owner it serves. Subclasses act on the events they care about.
 */
open class EventListener(val kind: Int, val owner: Any?) {
    open fun onEvent(event: Any?) {}
}
