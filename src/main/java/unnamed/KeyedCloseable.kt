/*
 * Abstract base joining ContextElementBase with Closeable; subclasses supply close().
 */
package unnamed

import java.io.Closeable

abstract class KeyedCloseable : ContextElementBase(), Closeable
