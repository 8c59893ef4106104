package unnamed

import java.io.IOException
import okio.Buffer

/** A source which forwards all calls to another source. Useful for extending another source. */
abstract class ForwardingSource(
    /** The [Source] delegate to which method calls are forwarded. */
    @get:JvmName("delegate")

    val delegate: Source,
) : Source {
    /**
     * This has its own JVM name so it does not clash with the property getter, which is also named
     * delegate.
     */
    @JvmName("_deprecated_delegate")
    fun deprecatedDelegate(): Source = delegate

    @Throws(IOException::class)
    override fun read(
        sink: Buffer,
        byteCount: Long,
    ): Long = delegate.read(sink, byteCount)

    override fun timeout(): Timeout = delegate.timeout()

    @Throws(IOException::class)
    override fun close() = delegate.close()

    /**
     * For example, a subclass Foo prints as "Foo(" followed by the delegate's text and ")".
     */
    override fun toString(): String = "${javaClass.simpleName}($delegate)"
}
