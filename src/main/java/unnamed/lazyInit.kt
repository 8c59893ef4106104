@file:JvmName("LazyInitKt")
package unnamed

/** A thread-safe lazy value. */
fun <T> lazyInit(init: () -> T): Lazy<T> = lazy(init)
