/*
 * Branches (0, 4, 11) moved out of NamedThreadFactory that nothing constructs, in the build or in
 * the first commit (the app builds 2, 5, 6, 10 and 13). They need names that exist nowhere here
 * (or that the tree's classes lack or hide): newDaemonThread, createThread. Kept out of the build
 * (see the README); it keeps the class's first-commit name.
 */
package unnamed

import com.welririx.libnetwork.network.transport.BoundedDnsLookupService
import com.lorviro.player.widget.controller.SubtitleController
import com.lorviro.player.widget.media.FnCachePlaybackRateMonitor
import com.lorviro.player.widget.media.FnCacheVideoPlayCacheManager
import java.util.concurrent.ThreadFactory

class NamedThreadFactory(private val index: Int) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread {
        return when (index) {
            0 -> BoundedDnsLookupService.newDaemonThread(runnable)
            4 -> FnCachePlaybackRateMonitor.createThread(runnable)
            11 -> FnCacheVideoPlayCacheManager.createPrepareThread(runnable)
        }
    }
}
