/*
 * Forwards write, flush, timeout and close unchanged to delegate, so a subclass overrides only the
 * calls it needs to alter; toString prints the subclass's simple name around the delegate, as
 * Foo(d).
 */
package unnamed

import java.io.IOException
import okio.Buffer
import unnamed.Sink
import unnamed.Timeout

abstract class DelegatingSink(@get:JvmName("delegate") val delegate: Sink) : Sink {
    fun _deprecated_delegate(): Sink = delegate

    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) {
        delegate.write(source, byteCount)
    }

    @Throws(IOException::class)
    override fun flush() {
        delegate.flush()
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }

    override fun close() {
        delegate.close()
    }

    override fun toString(): String = "${javaClass.simpleName}($delegate)"
}
