/*
 * Members moved out of PingCallback: the playback-clock role R8 merged into the ping callback
 * (ExoPlayer's media clock: its second constructor over a clock listener and clock, and
 * d/e/g/j: set and get playback parameters, position, skipped silence). Nothing in the build
 * constructs it that way; it needs the R8-named media3 types vH, yq, F30, z10 and OP, which exist
 * nowhere in the tree. Kept out of the build (see the README).
 */
package unnamed

import java.io.IOException
import java.nio.charset.StandardCharsets
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class PingCallback(
    val continuation: Any,
    var isHttps: Boolean,
    val host: Any?,
    var port: Any?,
    var isLocalAddress: Boolean,
    var expectedBody: Any?

) : Callback, vH {

    /**
     * Sets isHttps true, so g returns false and e delegates to the z10 built from clock.
     */
    constructor(listener: yq, clock: F30) : this(z10(clock), true, listener, null, false, null)

    override fun d(op: OP) {
        var parameters = op
        val clock = expectedBody as vH?
        if (clock != null) {
            clock.d(parameters)
            parameters = (expectedBody as vH).j()
        }
        (continuation as z10).d(parameters)
    }

    override fun e(): Long {
        if (isHttps)
            return (continuation as z10).e()
        else return (expectedBody as vH).e()
    }

    override fun g(): Boolean {
        if (isHttps)
            return false
        else
            return (expectedBody as vH).g()
    }

    override fun j(): OP {
        val clock = expectedBody as vH?
        return if (clock != null) clock.j()
        else (continuation as z10).m
    }

}
