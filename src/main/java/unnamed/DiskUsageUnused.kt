/*
 * The first commit's versions of members of DiskUsage that the build does not hold as they were
 * (calculateSize), kept out of the build (see the README): the built DiskUsage has its own
 * calculateSize. It keeps the class's first-commit name.
 */
package unnamed

import java.io.File
import java.io.IOException
import java.security.NoSuchAlgorithmException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledThreadPoolExecutor

object DiskUsage {
    @JvmStatic
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun calculateSize(directory: File): Long {
        // Sessions are keyed by absolute path, so any other spelling of the directory falls back
        // to listing.
        val videoCache = sessions[directory.absoluteFile.path]
        if (videoCache != null) {
            synchronized(videoCache.lock) {
                return videoCache.totalCachedBytes
            }
        }
        val entries = OverlayDrawer.forDirectory(directory).listEntries()
        var total = 0L
        for (entry in entries) {
            total += (entry as TaskSummary).size
        }
        return total
    }
}
