/*
 * Bundles many small unrelated jobs into one Runnable type: the integer id picks a branch of run,
 * which casts target and payload to the types that branch expects. A mismatched id, target or
 * payload therefore fails with a ClassCastException only when the task runs. The jobs cover a
 * serial executor step, player and renderer event forwarding, focus and styling of TV list items,
 * surface swaps, and subtitle font loading. Font loading spans two ids: branch 19 prepares the
 * file on whatever thread runs it, then posts a branch 20 task to the main handler to apply the
 * result.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.os.Handler
import android.os.Process
import android.util.Log
import android.view.Surface
import android.view.View
import android.widget.TextView
import androidx.lifecycle.DispatchQueue
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.R as MaterialR
import com.google.android.material.datepicker.DateFormatTextWatcher
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.base.entity.detail.VideoStream
import com.lorviro.trbox.widget.TrBoxGarbleListView
import com.lorviro.tv.R
import com.lorviro.tv.databinding.FragmentMovieBinding
import com.lorviro.tv.modules.media.widget.EpisodeSettingRootView
import com.lorviro.tv.widgets.play.PlayerSelectListView
import com.lorviro.tv.widgets.play.TrimPlayerView
import java.util.Arrays
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref
import tv.danmaku.ijk.media.player.IjkMediaPlayer

/**
 * Shared [Runnable] whose work is chosen by [id]; [target] and [payload] carry its arguments.
 */
class DispatchTask : Runnable {
    /**
     * Selects the branch of run; any value without its own branch falls through to the else
     * branch.
     */
    @JvmField
    val id: Int

    /**
     * First argument of the chosen branch, usually the object acted on; its expected type depends
     * on id.
     */
    @JvmField
    val target: Any?

    @JvmField
    val payload: Any?

    /** Prepares the subtitle font [fontName] in the background. */
    constructor(context: Context?, fontName: String?) {
        // Ties this constructor to the font-preparation branch of run.
        this.id = 19
        this.target = context
        this.payload = fontName
    }

    constructor(target: Any?, payload: Any?, id: Int) {
        this.id = id
        this.target = target
        this.payload = payload
    }

    /**
     * The Runnable goes into payload, not target, even though it is the first parameter.
     */
    constructor(runnable: Runnable?, target: Any?, id: Int) {
        this.id = id
        this.payload = runnable
        this.target = target
    }

    /**
     * Casts are unchecked; the caller must pair each id with the argument types its branch reads.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (id) {
            0 -> {
                val executor = target as SerialTaskExecutor
                val command = payload as Runnable
                try {
                    command.run()
                } finally {
                    // In finally so the executor moves to its next task even when the command
                    // throws.
                    executor.scheduleNext()
                }
            }
            1 -> {
                val dispatcher = target as RendererEventDispatcher
                val decoderName = payload as String
                val listener = dispatcher.listener as AudioRendererListener
                val analytics = (listener as PlayerComponentListener).player.analyticsCollector as PlaybackAnalytics
                val eventTime = analytics.readingPeriodEventTime()
                // The event is stamped with the time of the reading period before it is sent.
                analytics.sendEvent(eventTime, 1012, DecoderReleasedEvent(eventTime, decoderName, 0))
            }
            2 -> {
                val watcher = target as DateFormatTextWatcher
                val pattern = payload as String
                val layout = watcher.textInputLayout
                val format = watcher.dateFormat
                val context = layout.context
                // Builds a three-line error: the invalid-format notice, the expected pattern and
                // an example date. Spaces are turned into non-breaking spaces so neither line
                // wraps mid-pattern.
                layout.setError(
                    context.getString(MaterialR.string.mtrl_picker_invalid_format) + "\n" +
                        String.format(
                            context.getString(MaterialR.string.mtrl_picker_invalid_format_use),
                            pattern.replace(' ', '\u00a0')
                        ) + "\n" +
                        String.format(
                            context.getString(MaterialR.string.mtrl_picker_invalid_format_example),
                            format.format(Date(UtcDateUtil.todayCalendar().timeInMillis)).replace(' ', '\u00a0')
                        )
                )
                watcher.a()
            }
            3 -> {
                val callback = target as AudioSinkCallback
                val trackInfo = payload as AudioTrackInfo
                val dispatcher = (callback.renderer as AudioRenderer).eventDispatcher
                // A dispatcher with no handler drops the event silently.
                val handler = dispatcher.handler as Handler?
                handler?.post(AudioTrackEventTask(dispatcher, trackInfo, 1))
            }
            4 -> DispatchQueue.a(target as DispatchQueue, payload as Runnable)
            5 -> {
                val rootView = target as EpisodeSettingRootView
                val adapter = payload as PositionSelectAdapter
                val listView = rootView.positionListView
                val position = adapter.selectedPosition
                // Focus moves only if the selected row is laid out; findViewByPosition returns
                // null for rows off screen, and then nothing happens.
                listView?.layoutManager?.findViewByPosition(position)?.requestFocus()
            }
            6 -> {
                val rootView = target as EpisodeSettingRootView
                val adapter = payload as ItemSelectAdapter
                val listView = rootView.itemListView
                val indexOf = adapter.items.indexOf(adapter.selectedItem)
                // A selected item missing from the list falls back to focusing row 0.
                val position = if (indexOf >= 0) indexOf else 0
                listView?.layoutManager?.findViewByPosition(position)?.requestFocus()
            }
            7 -> {
                val rootView = target as EpisodeSettingRootView
                val adapter = payload as IndexSelectAdapter
                val listView = rootView.indexListView
                val position = adapter.selectedIndex()
                listView?.layoutManager?.findViewByPosition(position)?.requestFocus()
            }
            8 -> {
                val player = target as PlayerEngine
                val update = payload as PlaybackInfoUpdate
                // Applies the update only once every pending operation is acknowledged; e.g. with
                // 3 pending and 2 acknowledged here, 1 remains, so only the discontinuity flag is
                // recorded.
                player.pendingOperationAcks -= update.operationAcks
                val remainingAcks = player.pendingOperationAcks
                if (update.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason
                    player.pendingDiscontinuity = true
                }
                if (remainingAcks == 0) {
                    val newInfo = update.playbackInfo as PlaybackSnapshot
                    val newTimeline = newInfo.timeline
                    // A timeline that has just become empty also clears the masked window index
                    // and position.
                    if (!player.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
                        player.maskingWindowIndex = -1
                        player.maskingWindowPositionMs = 0L
                    }
                    if (!newTimeline.isEmpty()) {
                        val timelines = Arrays.asList(*(newTimeline as PlaylistMediaTimeline).timelines)
                        // Each holder receives the child timeline at the same index, so both lists
                        // must have equal length.
                        Checks.checkState(timelines.size == player.mediaSourceHolders.size)
                        for (index in timelines.indices) {
                            (player.mediaSourceHolders[index] as SourceHolder).timeline = timelines[index] as MediaTimeline
                        }
                    }
                    var positionDiscontinuity = true
                    // -9223372036854775807L marks an unset time
                    var discontinuityWindowStartPositionUs = -9223372036854775807L
                    if (player.pendingDiscontinuity) {
                        // Same period and a start equal to the current position means no real
                        // jump, so no discontinuity is reported.
                        if (newInfo.periodId == player.playbackInfo.periodId &&
                            newInfo.discontinuityStartPositionUs == player.playbackInfo.positionUs
                        ) {
                            positionDiscontinuity = false
                        }
                        if (positionDiscontinuity) {
                            if (!newTimeline.isEmpty() && !newInfo.periodId.isAd()) {
                                val periodId = newInfo.periodId
                                val startPositionUs = newInfo.discontinuityStartPositionUs
                                val periodUid = periodId.periodUid
                                val period = player.period
                                newTimeline.getPeriodByUid(periodUid, period)
                                // Converts a period-relative start into a window position; e.g.
                                // 5,000,000 us into a period that begins 2,000,000 us into its
                                // window gives 7,000,000 us.
                                discontinuityWindowStartPositionUs = startPositionUs + period.positionInWindowUs
                            } else {
                                // For ad periods or an empty timeline the period-relative start is
                                // passed on as it is.
                                discontinuityWindowStartPositionUs = newInfo.discontinuityStartPositionUs
                            }
                        }
                    } else {
                        discontinuityWindowStartPositionUs = -9223372036854775807L
                        positionDiscontinuity = false
                    }
                    // Cleared before updatePlaybackInfo so the next batch starts without a pending
                    // jump.
                    player.pendingDiscontinuity = false
                    player.updatePlaybackInfo(
                        newInfo,
                        1,
                        positionDiscontinuity,
                        player.pendingDiscontinuityReason,
                        discontinuityWindowStartPositionUs,
                        -1
                    )
                }
            }
            // The state travels in an ObjectRef, so the renderer gets whatever element holds when
            // the task runs, not when it was created.
            9 -> (target as StateRenderer).render((payload as Ref.ObjectRef<*>).element as RenderState)
            10 -> {
                val task = payload as Runnable
                val threadName = target as String
                // Resets the running thread to default priority before the task; a failure here is
                // ignored and the task still runs.
                runCatching { Process.setThreadPriority(0) }
                if (DebugLog.enabled) {
                    // Reads the priority back for logging only when debug logging is on; any error
                    // while logging is swallowed.
                    runCatching {
                        DebugLog.log(
                            "thread_priority name=" + threadName + " nice=" +
                                Process.getThreadPriority(Process.myTid())
                        )
                    }
                }
                task.run()
            }
            11 -> (target as ProgressReceiver).onProgress((payload as Ref.LongRef).element)
            12 -> {
                val listView: View = target as TrBoxGarbleListView
                val recyclerView = payload as RecyclerView
                val context = listView.context
                val activity = context as? Activity
                // Glide is only touched while the hosting Activity is alive; a context that is not
                // an Activity skips it.
                if (activity != null && !Checks.isActivityDestroyed(activity)) {
                    Glide.with(recyclerView).r()
                }
            }
            13 -> {
                val fragment = target as MovieFragment
                val stream = payload as VideoStream
                // A stored index of -1 is treated like null, meaning no item was selected.
                var previousIndex: Int? = fragment.selectedVideoIndex
                if (previousIndex != null) {
                    if (previousIndex == -1) {
                        previousIndex = null
                    }
                    if (previousIndex != null) {
                        val layoutManager = (fragment.binding() as FragmentMovieBinding).rlVideo.layoutManager
                        val itemView = layoutManager?.findViewByPosition(previousIndex)
                        val textView = itemView as? TextView
                        if (textView != null) {
                            // Restores the previously selected row to the selector background and
                            // focus color, only if that row is currently laid out.
                            textView.setBackgroundResource(R.drawable.bg_detail_video_selector)
                            textView.setTextColor(
                                ResourceUtils.color(AppHolder.context, R.color.color_detail_video_item_focus)
                            )
                        }
                    }
                }
                val adapter = fragment.videoAdapter
                if (adapter != null) {
                    val items = adapter.items
                    if (items != null) {
                        var foundIndex = -1
                        for (position in 0 until items.size) {
                            // Matches by guid and stops at the first hit; if none matches, the
                            // stored selection stays unchanged.
                            if ((items[position] as VideoStream).guid == stream.guid) {
                                foundIndex = position
                                break
                            }
                        }
                        val newIndex: Int? = if (foundIndex == -1) null else foundIndex
                        if (newIndex != null) {
                            // The new index is stored even when its row is off screen and cannot
                            // be restyled now.
                            fragment.selectedVideoIndex = newIndex
                            val layoutManager = (fragment.binding() as FragmentMovieBinding).rlVideo.layoutManager
                            val itemView = layoutManager?.findViewByPosition(newIndex)
                            val textView = itemView as? TextView
                            if (textView != null) {
                                textView.setBackgroundResource(R.drawable.bg_detail_video)
                                textView.setTextColor(
                                    ResourceUtils.color(AppHolder.context, R.color.color_detail_video_item_default)
                                )
                            }
                        }
                    }
                }
            }
            14 -> {
                val provider = target as ResultProvider
                (payload as ResultCallback).onResult(provider.provide())
            }
            15 -> {
                val listView: RecyclerView = target as PlayerSelectListView
                val position = payload as Ref.IntRef
                // Reads the IntRef at run time, so the row refreshed is the element's value at
                // that moment; a listView without an adapter does nothing.
                listView.adapter?.notifyItemChanged(position.element)
            }
            16 -> {
                val loader = target as ProgressiveMediaLoader
                val seekIndex = payload as SeekIndex
                // With ICY headers present, seeking is disabled with an unset duration, but
                // durationUs is still read from the original index.
                loader.seekIndex = if (loader.icyHeaders == null) seekIndex else UnseekableSeekIndex(-9223372036854775807L)
                loader.durationUs = seekIndex.durationUs()
                // A stream counts as live only when its length is unknown and its duration is
                // unset.
                val isLive = !loader.lengthKnown && seekIndex.durationUs() == -9223372036854775807L
                loader.isLive = isLive
                loader.dataType = if (isLive) 7 else 1
                // Before preparation the source only tries to finish preparing; afterwards
                // listeners hear about the new duration and seekability.
                if (loader.prepared) {
                    loader.listener.onSourceInfoRefreshed(loader.durationUs, seekIndex.isSeekable(), loader.isLive)
                } else {
                    loader.maybeFinishPrepare()
                }
            }
            17 -> (target as FontApplier).applyTypeface(payload as Typeface)
            18 -> {
                val glView = target as SphericalGLSurfaceView
                val newTexture = payload as SurfaceTexture
                val oldTexture = glView.surfaceTexture
                val oldSurface = glView.surface
                // The new Surface is handed to every player before the old texture and surface are
                // released, so no player is left pointing at a released surface.
                val newSurface = Surface(newTexture)
                glView.surfaceTexture = newTexture
                glView.surface = newSurface
                // CopyOnWriteArrayList iterates over a snapshot, so listeners added or removed
                // meanwhile do not disturb this loop.
                for (listener in glView.videoSurfaceListeners as CopyOnWriteArrayList<PlayerComponentListener>) {
                    listener.player.setVideoOutput(newSurface)
                }
                oldTexture?.release()
                oldSurface?.release()
            }
            19 -> {
                val context = target as Context?
                val fontName = payload as String?
                val result = runCatching { SubtitleFontManager.prepareFontFile(context!!, fontName) }
                val error = result.exceptionOrNull()
                if (error != null) {
                    Log.e("SubtitleFontManager", "Unable to prepare subtitle font", error)
                }
                val fontPath = result.getOrNull() as String?
                val callbacks: List<*>
                // The cache write and removal of waiting requests happen under one lock, so each
                // waiting request is taken out exactly once.
                synchronized(SubtitleFontManager.lock) {
                    if (fontPath != null) {
                        SubtitleFontManager.fontPaths.put(fontName, fontPath)
                    }
                    callbacks = SubtitleFontManager.pendingRequests.remove(fontName) as List<*>? ?: emptyList<Any>()
                }
                // The waiting requests are always answered on the main handler, even after a
                // failure, in which case fontPath is null and branch 20 leaves them untouched.
                SubtitleFontManager.mainHandler.post(DispatchTask(callbacks, fontPath, 20))
            }
            20 -> {
                val requests = target as List<*>
                val fontPath = payload as String?
                for (request in requests as List<FontRequest>) {
                    val option = request.option
                    val playerView = request.playerView
                    // A null or empty path leaves every request unchanged.
                    if (fontPath != null && fontPath.isNotEmpty()) {
                        // The option keeps the path even when its view is detached, so a later
                        // playback can use it.
                        option.setSubtitleFontPath(fontPath)
                        if (!playerView.isAttachedToWindow) {
                            continue
                        }
                        val ijkVideoView = playerView.binding.trimVideo.ijkVideoView
                        // Identity check: only the player built from this exact option object gets
                        // the font, and only if it is an IjkMediaPlayer.
                        if (ijkVideoView.ijkOption === option) {
                            val player = ijkVideoView.mediaPlayer as? IjkMediaPlayer
                            player?.setLibAssFontPath(fontPath)
                        }
                    }
                }
            }
            21 -> {
                val command = payload as Runnable
                val executor = target as SerialTaskExecutor
                try {
                    command.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            22 -> {
                val option = target as SettingOption
                val binding = (payload as TrimPlayerView).binding
                // Exact float comparison; only 1.0f turns passthrough on with the configured mode,
                // and any other value sets it to 0. Both paths restart playback so the change
                // takes effect.
                if ((option as NumericSettingOption).value == 1.0f) {
                    val ijkOption = binding.trimVideo.ijkVideoView.ijkOption
                    PlayerPreferences.get()
                    ijkOption.setAudioPassthrough(AudioOutputSettings.passthroughMode())
                    binding.trimVideo.ijkVideoView.rePlay()
                } else {
                    binding.trimVideo.ijkVideoView.ijkOption.setAudioPassthrough(0)
                    binding.trimVideo.ijkVideoView.rePlay()
                }
            }
            23 -> {
                val playerView = target as TrimPlayerView
                val episode = payload as EpisodeItemModel
                // The pending flag is cleared before the episode event is posted.
                playerView.pendingEpisodeChange = false
                EpisodeEvents.get().post(episode)
            }
            24 -> {
                val payloadMap = payload as Map<*, *>?
                PayloadNotifier.deliver(target, payloadMap != null)
            }
            25 -> {
                val dispatcher = target as RendererEventDispatcher
                val videoSize = payload as VideoDimensions
                val listener = dispatcher.listener as VideoRendererListener
                (listener as PlayerComponentListener).player.listeners.sendEvent(25, ListenerEvent(10, videoSize))
            }
            26 -> {
                val dispatcher = target as RendererEventDispatcher
                val codecError = payload as Exception
                val listener = dispatcher.listener as VideoRendererListener
                val analytics = (listener as PlayerComponentListener).player.analyticsCollector as PlaybackAnalytics
                val eventTime = analytics.readingPeriodEventTime()
                // Reports the codec error through the analytics collector, stamped with the
                // reading-period time.
                analytics.sendEvent(eventTime, 1030, CodecErrorEvent(eventTime, codecError, 0))
            }
            else -> {
                val dispatcher = target as RendererEventDispatcher
                val decoderName = payload as String
                val listener = dispatcher.listener as VideoRendererListener
                val analytics = (listener as PlayerComponentListener).player.analyticsCollector as PlaybackAnalytics
                val eventTime = analytics.readingPeriodEventTime()
                // The default branch reports a video decoder release, mirroring branch 1, which
                // does the same for audio.
                analytics.sendEvent(eventTime, 1019, DecoderReleasedEvent(eventTime, decoderName, 1))
            }
        }
    }
}
