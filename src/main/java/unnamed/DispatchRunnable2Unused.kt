/*
 * Branches moved out of DispatchRunnable2: actions nothing of the app posts (the build posts 13,
 * 14, 23, 25 and 26; 5, 17 and 18 build in the class), with the two helpers and the constructor
 * only they use. They are library internals (ExoPlayer's message delivery and analytics,
 * EmojiCompat's font loader, coroutine and message-pool counters, the Material carousel,
 * ProcessLifecycleOwner, RecyclerView/Glide R8 calls x0, w0, q) or app branches over members the
 * tree lacks (PlaybackLinkController, MainActivity.updateRunnable, SignalingTask, IdleTimer,
 * BaseFontDialog, ViewImageLoader, IjkVideoViewFactory.resetRendererState, StreamUtils,
 * MainRootLayout.epgFlipVisible, PlayerSelectListView.analyzeVideoStatus); the else branch casts
 * any other action to SearchSubtitleDialog. Kept out of the build (see the README).
 */
package unnamed

import android.app.Activity
import android.net.NetworkCapabilities
import android.os.Trace
import androidx.activity.ComponentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.carousel.CarouselLayoutManager
import com.lorviro.player.widget.media.IjkVideoViewFactory
import com.lorviro.trbox.widget.TrBoxVerticalGridView
import com.lorviro.tv.databinding.FragmentPlaySettingBinding
import com.lorviro.tv.modules.media.player.PlayerViewModel
import com.lorviro.tv.ui.main.view.HomeItemMediaLibrary
import com.lorviro.tv.ui.main.view.HomeItemPlayListView
import com.lorviro.tv.ui.main.view.MainRootLayout
import com.lorviro.tv.ui.main.view.base.BaseHomeItemView
import com.lorviro.tv.ui.movie_list.BaseMoviesListActivity
import com.lorviro.tv.widgets.play.PlayerSelectListView
import com.lorviro.tv.widgets.play.dialog.SearchSubtitleDialog
import java.io.ByteArrayInputStream

class DispatchRunnable2(@JvmField val action: Int, @JvmField val target: Any?) : Runnable {

    // The internal player reference is not kept; only the message is delivered.
    constructor(playerInternal: PlayerImplInternal, message: QueuedPlayerMessage) : this(12, message)

    /**
     * Action 12 passes the message's type and payload to its target. The finally block marks the
     * message processed even when handling throws. A PlaybackFailure is logged, then rethrown
     * wrapped in a RuntimeException.
     */
    private fun deliverExoPlayerMessage() {
        val message = target as QueuedPlayerMessage
        try {
            synchronized(message) {}
            try {
                message.messageTarget.handleMessage(message.type, message.payload)
            } finally {
                message.markProcessed(true)
            }
        } catch (e: PlaybackFailure) {
            LogUtil.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
            throw RuntimeException(e)
        }
    }

    /**
     * Action 15 returns early, loading nothing, when no load callback is set at entry. Otherwise
     * it retrieves the font, builds a typeface, maps the font file and reads metadata from that
     * buffer. Success calls onLoaded and any throwable calls onFailed, each under the loader's
     * lock, and cleanUp runs after either one.
     */
    private fun loadEmojiFontMetadata() {
        val loader = target as FontMetadataLoader
        synchronized(loader.lock) {
            if (loader.loadCallback == null) {
                return
            }
        }
        try {
            val font = loader.retrieveFontInfo()
            val resultCode = font.resultCode
            if (resultCode == 2) {
                synchronized(loader.lock) {}
            }
            // Any code other than 0, including 2, lands in the catch below, so the callback
            // receives onFailed with this exception.
            if (resultCode != 0) {
                throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
            }
            val metadata = try {
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                val typeface = TypefaceBuilder.impl.build(loader.context, arrayOf(font), 0)
                val buffer = FontFileMapper.mmap(loader.context, font.uri)
                // A null buffer or a null typeface stops here, before any metadata is read.
                if (buffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                try {
                    // This inner trace section closes first in its own finally. The outer section
                    // closes in the later finally, so each begin is matched even when reading
                    // throws.
                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                    EmojiMetadata(typeface, MetadataReader.read(buffer))
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }
            // The callback is read again under the lock, so one cleared since the entry check
            // receives nothing.
            synchronized(loader.lock) {
                loader.loadCallback?.onLoaded(metadata)
            }
            loader.cleanUp()
        } catch (e: Throwable) {
            synchronized(loader.lock) {
                loader.loadCallback?.onFailed(e)
            }
            loader.cleanUp()
        }
    }

    override fun run() {
        when (action) {
            0 -> {
                // Counts down outstanding parts; completes at zero, fails if it drops below.
                val node = target as RootNode
                synchronized(node.lock) {
                    // A node already marked finished ignores the count. Worked cases: pending 1
                    // drops to 0 and completes, while pending 0 drops to -1 and fails with
                    // IllegalStateException.
                    if (!node.finished) {
                        node.pending -= 1L
                        val remaining = node.pending
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                node.fail(IllegalStateException())
                            } else {
                                node.complete()
                            }
                        }
                    }
                }
            }
            1 -> (target as BaseMoviesListActivity).getMoviesPage().binding.rlMoviesList.x0()
            2 -> (target as CarouselLayoutManager).x1()
            3 -> (target as SearchBoxController).fullRefresh(true)
            4 -> {
                // Action 4 does nothing once the controller is released or has no view-model
                // reference. Otherwise it launches a refresh in the view model's scope with the
                // current session's play info, stream info and quality.
                val controller = target as PlaybackLinkController
                if (!controller.released) {
                    val ref = controller.viewModelRef
                    if (ref != null) {
                        val viewModel = ref.viewModel as PlayerViewModel
                        val playInfo = PlaybackSession.current().playInfo
                        val streamInfo = PlaybackSession.current().streamInfo
                        val quality = PlaybackSession.current().quality
                        CoroutineLauncher.launchDefault(
                            viewModel.viewModelScope,
                            null,
                            PlaybackRefreshBlock(playInfo, viewModel, streamInfo, quality, null, 3),
                            3
                        )
                    }
                }
            }
            6 -> {
                // Action 6 runs the stored update at most once and then clears it, so a later post
                // of this action finds null and skips.
                val host = target as MainActivity
                val job = host.updateRunnable
                if (job != null) {
                    job.run()
                    host.updateRunnable = null
                }
            }
            7 -> SignalingTask.resumeSignaling(target as SignalingTask)
            8 -> {
                // Action 8 stores the decremented count before checking it. Exactly zero notifies
                // the drain listener, and below zero throws with the stored count as the message.
                // For example, 1 becomes 0 and calls onDrained.
                val pool = target as MessagePool
                val remaining = pool.pendingCount - 1
                pool.pendingCount = remaining
                if (remaining <= 0) {
                    if (remaining < 0) {
                        throw IllegalStateException(pool.pendingCount.toString())
                    }
                    pool.drainListener.onDrained()
                }
            }
            9 -> {
                // Action 9 sends one event stamped with a single current event time, then releases
                // the collector's listeners.
                val collector = target as PlaybackAnalyticsCollector
                val eventTime = collector.currentEventTime()
                collector.sendEvent(eventTime, 1028, AnalyticsEvent(eventTime, 1))
                collector.listeners.release()
            }
            10 -> {
                // Action 10 acts only once idleMillis reaches 300000. It then marks the owner's
                // host controller expired and resets the counter to 0; a lower value leaves both
                // unchanged.
                val timer = target as IdleTimer
                if (timer.idleMillis >= 300000L) {
                    (timer.owner.host as PlayerController).expired = true
                    timer.idleMillis = 0L
                }
            }
            11 -> {
                // Action 11 copies the dropdown popup's showing state into the dialog's expanded
                // state and also records it as lastPopupShowing.
                val dialog = target as BaseFontDialog
                val popupShowing = dialog.dropdownView.isPopupShowing
                dialog.setExpanded(popupShowing)
                dialog.lastPopupShowing = popupShowing
            }
            12 -> deliverExoPlayerMessage()
            15 -> loadEmojiFontMetadata()
            16 -> {
                val view = (target as ViewImageLoader).view
                // Action 16 skips the Glide call when the view's context is not an Activity or
                // when ActivityUtils reports that activity as closed.
                val context = view.context
                val activity = if (context is Activity) context else null
                if (activity != null && !ActivityUtils.isClosed(activity)) {
                    Glide.with(view).q()
                }
            }
            19 -> IjkVideoViewFactory.resetRendererState(target as IjkVideoViewFactory)
            20 -> StreamUtils.close(target as ByteArrayInputStream)
            21 -> (target as EventDispatcher).dispatch()
            22 -> MainRootLayout.epgFlipVisible(target as MainRootLayout)
            24 -> (target as CopyOnWriteMultiMap).seedInitial(true)
            27 -> PlayerSelectListView.analyzeVideoStatus(target as PlayerSelectListView)
            // For actions that have no branch of their own, the else branch below casts target to
            // SearchSubtitleDialog, so any other target type fails at that cast.
            28 -> ProcessLifecycleOwner.a(target as ProcessLifecycleOwner)
            else -> (target as SearchSubtitleDialog).binding.subtitleListView.w0()
        }
    }
}

