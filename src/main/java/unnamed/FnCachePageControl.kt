/*
 * Keeps one process-wide enabled flag for the fncache page control, loaded from the key-value
 * store on the first call. setPageControl merges remote input into the cached state and copies the
 * result into the shared token holder. It logs changes and persists newly applied values, and flag
 * remembers the last persisted value so an unchanged value is not written again.
 */
package unnamed

import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object FnCachePageControl {

    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor { r: Runnable ->
        Thread(r, "tylca-fn-pc").apply { isDaemon = true }
    }

    @JvmField
    var state: PageControlState? = null

    // Last value known to be persisted. Guards redundant persist calls.
    @JvmField
    var flag: Boolean? = null

    /** Value used when reading the persisted flag fails. */
    private const val kDisable = false

    /**
     * The stored entry uses this key plus the "_last_valid" suffix.
     */
    private const val kKey = "fncache_file_page_control"

    @JvmStatic
    fun setPageControl(o: Any?, isRemoteSet: Boolean) {
        val n = state
        val m = (n == null)
        // First call only: a missing stored entry gives true and a failed read gives kDisable
        // (false), and both the cache and flag start from that value.
        val b: PageControlState = n ?: PageControlState().also { s ->
            val loaded = runCatching {
                KvStore.get().getBoolean(kKey + "_last_valid") ?: true
            }.getOrDefault(kDisable)
            flag = loaded
            s.enabled = loaded
            state = s
        }

        val previous = b.enabled

        // Null when the call is not a remote set, when o is null, or when o is neither a Boolean
        // nor a "true"/"false" string.
        val c: Boolean? = if (isRemoteSet && o != null) parseValue<Boolean>(o) else null

        // Example: remote "FALSE" sets enabled to false, remote null resets it to true, and remote
        // "maybe" leaves it unchanged; a non-remote call keeps the previous value.
        val v: Boolean = if (isRemoteSet) {
            if (o == null) {
                b.enabled = true
            } else if (c != null) {
                b.enabled = c
            }
            b.enabled
        } else {
            previous
        }

        // A value counts as applied when it was parsed from the remote input or falls back to the default.
        val applied = isRemoteSet && (o == null || c != null)

        val holder = TokenRegistry.current
        // The check and the replacement happen as one step under the holder's lock.
        synchronized(holder) {
            val cur = holder.value as PageControlState
            if (cur.enabled != v) holder.value = PageControlState(v)
        }

        if (m || previous != v) {
            LogCenter.logger().info(
                "TrimPlayCache",
                "fncache page_control enabled=" + v +
                    " source=" + when {
                        !applied  -> "retained"
                        o == null -> "default"
                        else      -> "remote"
                    }
            )
        }

        // ── EXTERNAL WRITE + VERIFICATION ────────────────────────────────────
        // Only write when a value was applied and differs from the last persisted one.
        if (applied && flag != v) {
            // Only a true result updates flag, so a false result or an exception makes the next
            // applied call try the write again.
            val res = runCatching {
                KvStore.get().putBoolean(v, kKey + "_last_valid")
            }
            if (res.getOrNull() == true) {
                flag = v
            }
            res.exceptionOrNull()?.let { ex ->
                LogCenter.logger().info(
                    "TrimPlayCache",
                    "fncache page_control persist_failed type=${ex::class.java.simpleName}"
                )
            }
        }
    }

    // Converts a Boolean or a String into the requested type; null when it cannot be converted.
    private inline fun <reified T : Any> parseValue(o: Any?): T? {
        if (o is T) return o
        val s = o as? String ?: return null
        return try {
            when (T::class) {
                String::class -> s as T
                // Trimmed and lowercased with Locale.ROOT, so the match does not depend on the
                // device locale.
                Boolean::class -> when (s.trim().lowercase(Locale.ROOT)) {
                    "true" -> true as T
                    "false" -> false as T
                    else -> null
                }
                Int::class -> s.trim().toIntOrNull() as T?
                Long::class -> s.trim().toLongOrNull() as T?
                Float::class -> s.trim().toFloatOrNull() as T?
                Double::class -> s.trim().toDoubleOrNull() as T?
                else -> null
            }
        } catch (e: Exception) {
            null
        }
    }
}
