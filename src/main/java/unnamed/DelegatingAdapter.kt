/*
 * Adapts one target object to many callback interfaces, with kind and the runtime type of target
 * deciding what each method does. Its roles include completing a future-like target from an OkHttp
 * call, queueing MediaCodec input, reporting RecyclerView layout bounds and item animations,
 * logging profile-installer results, and handling list-dialog clicks. It also keeps a bounded
 * string map that serializes to JSON and manages view focus and the soft keyboard. Every method
 * casts target to the type it needs, so calling a method that does not match the instance's target
 * throws ClassCastException.
 */
package unnamed

import tpps.Tpps
import trimcon.Trimcon

open class DelegatingAdapter(
    @JvmField val kind: Int, @JvmField var target: Any?
) {
    companion object {
        @JvmField
        var defaultInstance: DelegatingAdapter? = null
    }

    /**
     * The flag is ignored and target starts null.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)

    fun stopService() {
        // A V2 protocol target stops Tpps only; any other value, including null, stops Trimcon.
        if ((target as P2pProtocol?) == P2pProtocol.V2) {
            Tpps.stop()
            return
        }
        Trimcon.stop()
    }
}
