/*
 * Builds the thread for a given index, so one factory class can serve many executors. Some indexes
 * delegate to helper creators and others build a named Thread directly, mostly marked daemon so
 * they don't keep the process alive.
 */
package unnamed

import com.lorviro.player.widget.controller.SubtitleController
import java.util.concurrent.ThreadFactory
import com.welririx.libnetwork.network.transport.BoundedDnsLookupService
import com.lorviro.player.widget.media.FnCachePlaybackRateMonitor
import com.lorviro.player.widget.media.FnCacheVideoPlayCacheManager

class NamedThreadFactory(private val index: Int) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread {
        // Branches 0, 4, 11, which nothing constructs, stand in the kept-out
        // NamedThreadFactoryUnused.kt.
        return when (index) {
            1 -> ResourceUtils.newNamedThread(runnable, "FnCacheBypassPrepare")
            2 -> ResourceUtils.newNamedThread(runnable, "FnCacheReport")
            // Daemon thread at priority 1, Thread.MIN_PRIORITY.
            3 -> Thread(runnable, "FnCachePageAdvice").apply { isDaemon = true; priority = 1 }
            5 -> Thread(runnable, "FnCacheSessionSweep").apply { isDaemon = true }
            6 -> Thread(runnable, "FnCacheFullFillScheduler").apply { isDaemon = true }
            7 -> Thread(runnable, "FnCacheSeekTimeout").apply { isDaemon = true }
            8 -> ResourceUtils.newNamedThread(runnable, "FnCacheStreamStorage")
            // isDaemon is not set here, so this thread takes the daemon status of whichever thread
            // creates it.
            9 -> Thread(runnable, "FnCacheTaskEviction")
            10 -> ResourceUtils.newNamedThread(runnable, "FnCacheVideoMaintenance")
            12 -> SubtitleController.createThread(runnable)
            // Index 14 and above, and any negative index, all fall through to this page-config
            // thread.
            13 -> Thread(runnable, "SubtitleFontInstaller").apply { isDaemon = true }
            else -> Thread(runnable, "FnCachePageConfig").apply { isDaemon = true }
        }
    }
}
