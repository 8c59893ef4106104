/*
 * Reports how many bytes are cached for a directory, preferring a live VideoCache registered in
 * sessions and otherwise summing the sizes of the directory's listed entries.
 */
package unnamed

import java.io.File
import java.io.IOException
import java.security.NoSuchAlgorithmException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledThreadPoolExecutor

object DiskUsage {
    @JvmField
    val executor: ScheduledThreadPoolExecutor = ScheduledThreadPoolExecutor(1, NamedThreadFactory(10)).apply {
        setRemoveOnCancelPolicy(true)
    }

    @JvmStatic
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun calculateSize(directory: File): Long {
        val entries = OverlayDrawer.forDirectory(directory).listEntries()
        var total = 0L
        for (entry in entries) {
            total += (entry as TaskSummary).size
        }
        return total
    }
}
