package unnamed

/**
 * The stored baseKey is never itself a SafeCastKey, because each wrapper collapses on
 * construction.
 */
class SafeCastKey(
    baseKey: ContextKey,
    val safeCast: OneArgFunction
) : ContextKey {
    // Nested keys collapse to the innermost base key
    val baseKey: ContextKey = if (baseKey is SafeCastKey) baseKey.baseKey else baseKey
}
