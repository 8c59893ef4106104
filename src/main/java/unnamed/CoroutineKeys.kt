package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

/**
 * Merged helper: built with an int it is a coroutine-context key (19 is the key of the update
 * check's coroutine name); built with a [LogFormatBuilder] it is the file log adapter, which
 * formats each line and hands it to the builder's log strategy. The companion holds the job key
 * and the cloud service addresses.
 */
class CoroutineKeys private constructor(private val id: Int, private val format: LogFormatBuilder?) :
    CoroutineContext.Key<CoroutineContext.Element>, LogAdapter {

    constructor(id: Int) : this(id, null)

    constructor(format: LogFormatBuilder) : this(0, format)

    override fun log(priority: Int, tag: String?, message: String) {
        val builder = format ?: return
        (builder.logStrategy as? LogAdapter)?.log(priority, tag, builder.format(priority, tag, message))
    }

    override fun toString(): String = "CoroutineKeys($id)"

    companion object {
        @JvmField
        val jobKey: CoroutineContext.Key<Job> = Job

        @JvmField
        val job: CoroutineContext.Key<Job> = Job

        /** Address of the cloud service [name] (see [ConfigPaths.resolve]). */
        @JvmStatic
        fun getString(name: String, mask: Int, path: String?, query: String?): String =
            ConfigPaths.resolve(name, mask, path, query)
    }
}
