/*
 * A singleton coroutine context element: fold applies the operation once with itself as the
 * element, and get, minusKey and plus delegate to ContextElements.
 */
package unnamed

/**
 * Context element that serves as its own key.
 */
object EmptyContext : Element, ContextKey {
    override fun fold(initial: Any?, operation: TwoArgFunction): Any? = operation.invoke(initial, this)
    override fun get(key: ContextKey): Element? = ContextElements.get(this, key)
    override val key: ContextKey
        get() = this
    override fun minusKey(key: ContextKey): CoroutineContext = ContextElements.minusKey(this, key)
    override fun plus(context: CoroutineContext): CoroutineContext = ContextElements.plus(this, context)
}
