/*
 * Keeps the local variables of an in-progress download between suspensions, with one field for
 * each value the download needs when it goes on: the connection, the input and output streams, the
 * byte counters, the buffer and the target file. When the awaited call resumes, invokeSuspend
 * stores the outcome and calls back into Downloader.download with this same object.
 */
package unnamed

import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/**
 * Holds the suspended state of [Downloader.download].
 */
class DownloadContinuation(
    @JvmField val downloader: Downloader,
    completion: Continuation<Any?>?,
) : kotlin.coroutines.jvm.internal.ContinuationImpl(completion) {
    @JvmField var receiver: Any? = null
    @JvmField var callback: DownloadCallback? = null
    @JvmField var connection: HttpURLConnection? = null
    @JvmField var input: InputStream? = null
    @JvmField var readCount: Ref.IntRef? = null
    @JvmField var totalCount: Ref.IntRef? = null
    @JvmField var buffer: ByteArray? = null
    @JvmField var file: File? = null
    @JvmField var resource: Closeable? = null
    @JvmField var output: FileOutputStream? = null
    @JvmField var bytesRead: Int = 0
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    @Throws(IOException::class)
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Setting the sign bit marks this object as being resumed, so download carries on from the
        // saved label using these fields rather than starting over.
        label = label or Int.MIN_VALUE
        // The arguments are null because everything needed to continue is read back from the
        // fields above.
        return downloader.download(null, null, null, this)
    }
}
