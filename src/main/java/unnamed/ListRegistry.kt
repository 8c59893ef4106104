package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/** Callbacks of the old list screens that want to hear when a list changes. */
object ListRegistry {
    val listeners: MutableList<Any> = CopyOnWriteArrayList()

    @JvmStatic
    fun register(listener: Any) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    @JvmStatic
    fun unregister(listener: Any) {
        listeners.remove(listener)
    }

    /** Passes [value] to every registered (Any?) -> Any? callback. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun notify(value: Any?) {
        listeners.forEach { (it as? Function1<Any?, Any?>)?.invoke(value) }
    }
}
