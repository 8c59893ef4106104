/*
 * Branches moved out of DeferredTaskRunnable: kinds nothing of the app constructs (the build
 * constructs 0 and 18; 6, 21, 24 and 25 build in the class), with the private helpers (countdown,
 * external message delivery, file-cache page advice, fill scheduling, eviction, emoji typeface
 * loading) and the constructor only they use, and the else branch. They are library internals
 * (ExoPlayer messages and analytics, the Material carousel, EmojiCompat, Glide's R8 names) or app
 * branches over members that exist nowhere in the tree (LinkManager, PendingAction.action,
 * ScheduledTask, ReleaseCountdown, PlaybackStallWatcher, DropdownIconDelegate, the kept-out
 * FnCacheReporter, FnCacheVideoPlayCacheManager's private releaseCache,
 * IjkVideoViewFactory.releasePlayer, StreamUtils, MainRootLayout.restoreFocus). Kept out of the
 * build (see the README).
 */
/*
 * A single Runnable that carries out one of many unrelated deferred actions, chosen by kind, on
 * the payload it was built with. run casts payload to the type each kind expects, so a kind paired
 * with the wrong payload fails with ClassCastException. Small actions run inline. Countdowns,
 * external message delivery, file cache paging, fill scheduling, eviction and emoji font loading
 * live in private helpers, which change shared payload state inside that payload's lock.
 */
package unnamed

import android.app.Activity
import android.os.Trace
import androidx.activity.ComponentActivity
import com.google.android.material.carousel.CarouselLayoutManager
import com.lorviro.player.widget.media.FnCacheVideoPlayCacheManager
import com.lorviro.player.widget.media.IjkVideoViewFactory
import com.lorviro.tv.modules.media.player.PlayerViewModel
import com.lorviro.tv.ui.main.view.HomeItemMediaLibrary
import com.lorviro.tv.ui.main.view.HomeItemPlayListView
import com.lorviro.tv.ui.main.view.MainRootLayout
import com.lorviro.tv.ui.main.view.base.BaseHomeItemView
import com.lorviro.tv.ui.movie_list.BaseMoviesListActivity
import com.lorviro.tv.utils.FnCacheReport
import java.io.ByteArrayInputStream
import java.nio.MappedByteBuffer
import kotlin.jvm.internal.Ref

class DeferredTaskRunnable(
    @JvmField val kind: Int,
    @JvmField val payload: Any?,
) : Runnable {
    /**
     * playerInternal is not kept; this form always builds kind 13, which delivers the queued
     * message.
     */
    constructor(playerInternal: PlayerInternal, message: QueuedMessage) : this(13, message)

    override fun run() {
        // Kinds outside 0 to 28 fall through to the last branch, which expects a MainRootLayout
        // payload.
        when (kind) {
            1 -> decrementAndRelease()
            2 -> {
                (payload as BaseMoviesListActivity).getViewBinding().content.rlMoviesList.resetFocus()
            }
            3 -> (payload as CarouselLayoutManager).x1()
            4 -> (payload as DeferredRefreshTarget).refresh(true)
            5 -> {
                val linkManager = payload as LinkManager
                // Skipped once the link manager is released or when it has no callback; the switch
                // gate is marked triggered before pending playback starts.
                if (!linkManager.released) {
                    val callback = linkManager.callback
                    if (callback != null) {
                        val viewModel = callback.viewModel as PlayerViewModel
                        viewModel.switchGate.triggered = true
                        PlayerViewModel.startPendingPlayback(viewModel)
                    }
                }
            }
            7 -> {
                val target = payload as PendingAction
                val action = target.action
                // The action runs at most once per assignment: it is cleared after it returns, so
                // running this runnable again does nothing until a new action is set. If the
                // action throws, it stays set.
                if (action != null) {
                    action.run()
                    target.action = null
                }
            }
            8 -> ScheduledTask.execute(payload as ScheduledTask)
            9 -> {
                val owner = payload as ReleaseCountdown
                // Counts down pendingCount: reaching exactly 0 signals completion, and going below
                // 0 throws with the stored count. For example, 1 becomes 0 and signals, then a
                // further run stores -1 and throws with the message -1.
                val remaining = owner.pendingCount - 1
                owner.pendingCount = remaining
                when {
                    remaining <= 0 -> if (remaining < 0) throw IllegalStateException(owner.pendingCount.toString()) else owner.completion.signal()
                }
            }
            10 -> {
                val collector = payload as AnalyticsEventCollector
                val eventTime = collector.currentEventTime()
                // The event is sent before the listeners are released, and one event time is used
                // for both the event and its invoker.
                collector.sendEvent(eventTime, 1028, EventTimeInvoker(eventTime, 1))
                collector.listeners.release()
            }
            11 -> {
                val watcher = payload as PlaybackStallWatcher
                // Acts only after elapsedMs reaches 300,000; it then requests a refresh and resets
                // elapsedMs to 0, so the next request needs another full 300,000 ms.
                if (watcher.elapsedMs >= 300_000L) {
                    (watcher.holder.target as RefreshableState).refreshRequested = true
                    watcher.elapsedMs = 0L
                }
            }
            12 -> {
                val widget = payload as DropdownIconDelegate
                val popupShowing = widget.autoCompleteView.isPopupShowing
                // Keeps the icon's checked state and the cached popupShowing flag in step with
                // whether the dropdown popup is open.
                widget.setIconChecked(popupShowing)
                widget.popupShowing = popupShowing
            }
            13 -> deliverExternalMessage()
            14 -> (payload as ScheduledCallback).invoke()
            15 -> {
                val report = payload as FnCacheReport
                // Any exception from the report is caught by runCatching and discarded.
                runCatching { FnCacheReporter.triggerReport(report) }
            }
            16 -> reportPageAdvice()
            17 -> scheduleFullFill()
            19 -> evictTasks()
            20 -> FnCacheVideoPlayCacheManager.releaseCache(payload as FnCacheVideoPlayCacheManager)
            22 -> loadEmojiTypeface()
            23 -> {
                val listener = payload as ScrollPauseListener
                val activity = listener.recyclerView.context as? Activity
                // Runs only when the list's context is an Activity that KeyUtils.isActivityGone
                // does not report as gone; any other context skips the call.
                if (activity != null && !KeyUtils.isActivityGone(activity)) {
                    com.bumptech.glide.a.f(listener.recyclerView).r()
                }
            }
            26 -> IjkVideoViewFactory.releasePlayer(payload as IjkVideoViewFactory)
            27 -> StreamUtils.closeQuietly(payload as ByteArrayInputStream)
            28 -> (payload as DeferredDispatcher).dispatch()
            else -> MainRootLayout.restoreFocus(payload as MainRootLayout)
        }
    }

    /**
     * Runs under the counter's lock and ignores a cancelled counter. Each call removes one from
     * remaining: above 0 nothing happens, exactly 0 completes, and below 0 fails with
     * IllegalStateException. For example, a start of 2 needs two runs to complete, and a third run
     * fails.
     */
    private fun decrementAndRelease() {
        val loop = payload as PendingCounter
        synchronized(loop.lock) {
            if (!loop.cancelled) {
                loop.remaining -= 1L
                when {
                    loop.remaining > 0L -> Unit
                    loop.remaining < 0L -> {
                        loop.fail(IllegalStateException())
                    }
                    else -> loop.complete()
                }
            }
        }
    }

    /**
     * markProcessed(true) sits in finally, so the message is marked even when its handler throws.
     * A PlaybackFailure is logged and rethrown wrapped in RuntimeException, while other exceptions
     * propagate unlogged.
     */
    private fun deliverExternalMessage() {
        val info = payload as QueuedMessage
        try {
            synchronized(info) {}
            try {
                info.target.handleMessage(info.type, info.payload)
            } finally {
                info.markProcessed(true)
            }
        } catch (error: PlaybackFailure) {
            AppState2.warn("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", error)
            throw RuntimeException(error)
        }
    }

    /**
     * A trace line is written only when fetchBlocks attempted more than zero blocks. Any exception
     * instead marks the cache overflowed, raises its version by one and updates its state under
     * the cache lock, then traces that page advice is disabled.
     */
    private fun reportPageAdvice() {
        val cache = payload as FileBlockCache
        try {
            val result = cache.fetchBlocks()
            if (result.attempted > 0) {
                cache.trace.invoke(
                    buildString {
                        append("fncache page_advice attempted=")
                        append(result.attempted)
                        append(" hintedBytes=")
                        append(result.hintedBytes)
                        append(" errors=")
                        append(result.errors)
                        append(" busy=")
                        append(result.busy)
                        append(" elapsedMs=")
                        append(result.elapsedMs)
                    }
                )
            }
        } catch (e: Exception) {
            synchronized(cache.lock) {
                cache.overflowed = true
                cache.version += 1L
                cache.updateState()
            }
            cache.trace.invoke("fncache page_advice disabled=exception")
        }
    }

    /**
     * Under the lock it clears scheduledTask and claims the fill by setting fillScheduled. It
     * returns early if the info is released, completed or already claimed, so two runs cannot both
     * start a fill. runFullFill then runs outside the lock, and errors are logged unless the info
     * has been released.
     */
    private fun scheduleFullFill() {
        val info = payload as CacheKeyInfo
        try {
            synchronized(info.lock) {
                info.scheduledTask = null
                if (info.released || info.completed || info.fillScheduled) {
                    return
                }
                info.fillScheduled = true
            }
            info.runFullFill()
        } catch (error: Throwable) {
            if (!info.released) {
                FnCacheTaskLog.logger.log("fncache full fill schedule failed taskKey=${info.taskKey} error=$error")
            }
        }
    }

    /**
     * Trims the cache directory of the request registered under key, and loops while that request
     * keeps being replaced. Each pass walks the stored tasks in order. It evicts, under a file
     * lock, those whose file name is not among keysUnder for the directory, as long as total size
     * exceeds maxSizeBytes or task count exceeds maxTaskCount. A limit of 0 or less is ignored.
     * The pass stops at the first task once neither limit is exceeded.
     */
    private fun evictTasks() {
        val key = payload as String
        while (true) {
            var shouldRestart = false
            val request = synchronized(FileRefCounter.lock) {
                val entry = FileRefCounter.pathMap[key] as EvictionEntry?
                entry?.request
            } ?: return
            val result = runCatching {
                val names = FileRefCounter.keysUnder(request.cacheDirectory)
                val cacheStore = OverlayDrawer.openStore(request.cacheDirectory)
                val tasks = cacheStore.tasks()
                var totalSize = tasks.sumOf { (it as CachedTask).size }
                var taskCount = tasks.size
                val cacheIndex = FileCacheIndex(request.cacheDirectory)

                for (element in tasks) {
                    val task = element as CachedTask
                    // With maxSizeBytes 100 and task sizes 60, 50 and 30 (total 140), the first
                    // task is evicted if its file is not listed, leaving 80, and the walk stops at
                    // the second task.
                    val overByBytes = request.maxSizeBytes > 0L && totalSize > request.maxSizeBytes
                    val overByCount = request.maxTaskCount > 0 && taskCount > request.maxTaskCount
                    if (overByBytes || overByCount) {
                        // Listed files are skipped, but the walk continues because the totals
                        // still exceed a limit.
                        if (task.fileName !in names) {
                            val evicted = Ref.BooleanRef()
                            CacheLocks.withFileLock(
                                request.cacheDirectory,
                                task.fileName,
                                true,
                                TaskEvictionCallback(request, task, cacheIndex, cacheStore, evicted),
                            )
                            // Totals shrink only when the callback reports an actual eviction.
                            if (evicted.element) {
                                val size = task.size
                                totalSize -= size
                                taskCount -= 1
                                FnCacheTaskLog.logger.log(
                                    buildString {
                                        append("fncache evict task file=")
                                        append(task.fileName)
                                        append(" size=")
                                        append(size)
                                        append(" totalSize=")
                                        append(totalSize)
                                        append(" taskCount=")
                                        append(taskCount)
                                        append(" source=database")
                                    }
                                )
                            }
                        }
                        continue
                    }
                    break
                }
            }
            result.onFailure {
                FnCacheTaskLog.logger.log("fncache task eviction failed dir=${request.cacheDirectory.path} error=$it")
            }
            // Once a pass ends, the entry is removed only if it still holds the same request; if
            // the entry has disappeared, the work ends without a removal.
            synchronized(FileRefCounter.lock) {
                val map = FileRefCounter.pathMap
                val entry = map[key] as EvictionEntry?
                if (entry == null) {
                    return
                }
                // A newer request replaced this one while it ran: evict again
                if (entry.request != request) {
                    shouldRestart = true
                } else {
                    map.remove(key)
                }
            }
            if (!shouldRestart) {
                return
            }
        }
    }

    /**
     * Returns at once when no load callback is registered. A nonzero fetchFonts result code, a
     * missing typeface or a font file that cannot be mapped all end in onFailed through the catch.
     * On success, onLoaded receives the object built from the typeface and the font metadata.
     * Callbacks are invoked under the loader lock, and cleanUp runs after either outcome.
     */
    private fun loadEmojiTypeface() {
        val loader = payload as EmojiFontLoader
        synchronized(loader.lock) {
            if (loader.loadCallback == null) {
                return
            }
        }

        try {
            val result = loader.fetchFonts()
            val statusCode = result.resultCode
            val retry = statusCode == 2
            if (retry) {
                val waiter = loader.lock
                synchronized(waiter) {}
            }

            if (statusCode != 0) {
                throw RuntimeException("fetchFonts result is not OK. ($statusCode)")
            }

            val processed = try {
                // Two nested trace sections; each endSection sits in a finally, so they stay
                // balanced even when building throws.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                val typeface = TypefaceFactory.IMPL.createFromFontInfo(loader.context, arrayOf(result), 0)
                val buffer: MappedByteBuffer? = ResourceUtils.mmapFont(loader.context, result.uri)
                if (buffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                    DlnaCastHolder(typeface, AttrResolver.readMetadata(buffer))
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }

            synchronized(loader.lock) {
                loader.loadCallback?.onLoaded(processed)
            }
            loader.cleanUp()
        } catch (e: Throwable) {
            synchronized(loader.lock) {
                loader.loadCallback?.onFailed(e)
            }
            loader.cleanUp()
        }
    }
}

