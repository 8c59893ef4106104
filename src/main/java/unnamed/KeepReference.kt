package unnamed

/** Marks a field that only keeps an object (e.g. a callback held weakly elsewhere) reachable. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
annotation class KeepReference
