/*
 * Branches moved out of DispatchRunnable (the Kotlin one): flags nothing of the app posts (the
 * build posts 5, 6 and 7 from EpisodeSettingRootView; 12 and 14 build beside them), with the
 * SerialExecutor constructor only flag 16 uses, and the else branch. They are library internals (a
 * serial executor, ExoPlayer's analytics events, playback-info updates, progressive-source seek
 * maps and spherical surface, the Material date field's R8 names, AndroidX DispatchQueue, Glide's
 * R8 names) or app branches over members that exist nowhere in the tree
 * (MovieDetailFragment.lastSelectedIndex/requireBinding, TrimPlayerView.keyInputEnabled,
 * VideoPlayHelper.getAudioPassthrough2, EventBus2.getDefault, TypedHolder.secondary as a player
 * listener). Kept out of the build (see the README).
 */
package unnamed

import android.app.Activity
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.os.Handler
import android.view.Surface
import android.widget.TextView
import androidx.lifecycle.DispatchQueue
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.R as MaterialR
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

/**
 * Runs one of several deferred actions; [flag] selects the action,
 * [target] and [argument] are its operands.
 */
class DispatchRunnable(val target: Any, val argument: Any, val flag: Int) :
    Runnable {
    /**
     * Swaps the operand order: the executor becomes target and the runnable becomes argument. Flag
     * is always 16, so run() executes the runnable and then calls scheduleNext on the executor.
     */
    constructor(runnable: Runnable, executor: SerialExecutor) : this(executor, runnable, 16)

    /**
     * Each branch casts target and argument to the types it expects. If a flag is paired with the
     * wrong operands, the failure is a ClassCastException at run time, not at construction.
     */
    override fun run() {
        when (flag) {
            0 -> {
                // Flag 0 calls scheduleNext in finally, so the executor is asked for its next task
                // even when this runnable throws. The exception still propagates afterwards.
                val executor = target as SerialExecutor
                val runnable = argument as Runnable
                try {
                    runnable.run()
                } finally {
                    executor.scheduleNext()
                }
                return
            }

            1 -> {
                val dispatcher = target as TimePickerFocusListener
                val str = argument as String
                // The string reaches the analytics collector through the listener's player. The
                // collector creates a reading event time and sends the string as event 1012,
                // wrapped with third argument 0.
                val audioListener = dispatcher.listener as AudioEventListener
                val sdkInt = AudioUtil.sdkInt
                val cameraCharacteristics =
                    (audioListener as PlayerComponentListener).player.analyticsCollector as PlayerAnalyticsCollector
                val eventTime = cameraCharacteristics.generateReadingEventTime()
                cameraCharacteristics.sendEvent(eventTime, 1012, AnalyticsStringEvent(eventTime, str, 0))
            }

            2 -> {
                // Flag 2 sets a three-line error on the text input layout: the invalid-format
                // message, the expected pattern, and an example made by formatting today's date
                // with format2. In both the pattern and the example, each space is replaced by
                // character 160 before a() is called.
                val dateField = target as com.google.android.material.datepicker.g
                val format = argument as String
                val textInputLayout = dateField.i
                val format2 = dateField.k
                val context = textInputLayout.getContext()
                val string = context.getString(MaterialR.string.mtrl_picker_invalid_format)
                val string2 = String.format(
                    context.getString(MaterialR.string.mtrl_picker_invalid_format_use),
                    format.replace(' ', 160.toChar())
                )
                val format3 = format2.format(Date(UtcCalendars.todayCalendar().getTimeInMillis()))
                textInputLayout.setError(string + "\n" + string2 + "\n" + String.format(
                    context.getString(MaterialR.string.mtrl_picker_invalid_format_example),
                    format3.replace(' ', 160.toChar())
                ))
                dateField.a()
                return
            }

            3 -> {
                val callback = target as AudioSinkCallback
                val trackInfo = argument as AudioTrackInfo
                val renderer = callback.renderer
                val filePickerResult = (renderer as AudioCodecRenderer).eventDispatcher
                // The task is posted only when the event dispatcher has a handler. With a null
                // handler, trackInfo is dropped and nothing runs.
                val extendHandler = filePickerResult.handler as Handler?
                if (extendHandler != null) {
                    extendHandler.post(AudioEventTask(filePickerResult, trackInfo, 1))
                }
                return
            }

            4 -> {
                DispatchQueue.a(
                    target as DispatchQueue,
                    argument as Runnable
                )
                return
            }




            8 -> {
                val player = target as MediaPlayerImpl
                val update = argument as PlaybackUpdate
                // The update's acks are subtracted from the pending count, and the state is
                // applied only when the count reaches zero. Example: 3 pending and an update
                // carrying 2 leaves 1, so the branch returns without applying. A later update
                // carrying 1 brings it to 0 and applies that update.
                player.pendingOperationAcks -= update.operationAcks
                val mediaItemIndex = player.pendingOperationAcks
                // The discontinuity flag and reason are recorded even while acks remain. They
                // therefore carry over to the update that finally applies.
                if (update.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason
                    player.pendingDiscontinuity = true
                }
                if (mediaItemIndex == 0) {
                    val playbackState = update.playbackState as PlaybackState2
                    val timeline = playbackState.timeline
                    // Going from a non-empty timeline to an empty one resets the masking window
                    // index to -1 and its position to 0.
                    if (!player.playbackState.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskingWindowIndex = -1
                        player.maskingWindowPositionMs = 0L
                    }
                    if (!timeline.isEmpty()) {
                        val asList = Arrays.asList(*(timeline as CompositeTimeline).childTimelines)
                        // checkState requires as many child timelines as source holder snapshots.
                        // Each snapshot then takes the child at its own index.
                        AppContainer.checkState(asList.size == player.sourceHolderSnapshots.size)
                        for (i in 0 until asList.size) {
                            (player.sourceHolderSnapshots[i] as SourceHolderSnapshot).timeline = asList[i] as MediaTimeline
                        }
                    }
                    var timeLineChange = true
                    // longValue starts at the sentinel -9223372036854775807L. It is replaced only
                    // when a discontinuity is pending and timeLineChange survives the period and
                    // position comparison.
                    var longValue = -9223372036854775807L
                    if (player.pendingDiscontinuity) {
                        if (playbackState.periodId.equals(player.playbackState.periodId) &&
                            playbackState.durationUs == player.playbackState.positionUs
                        ) {
                            timeLineChange = false
                        }
                        if (timeLineChange) {
                            if (!timeline.isEmpty() && !playbackState.periodId.isAdPeriod()) {
                                val id = playbackState.periodId
                                val startUs = playbackState.durationUs
                                val periodUid = id.periodUid
                                val period = player.period
                                timeline.getPeriodByUid(periodUid, period)
                                // getPeriodByUid fills player.period, whose positionInWindowUs is
                                // added to durationUs. Example: durationUs 5_000_000 with
                                // positionInWindowUs 1_000_000 gives 6_000_000. Ad periods and
                                // empty timelines use durationUs alone.
                                longValue = startUs + period.positionInWindowUs
                            } else {
                                longValue = playbackState.durationUs
                            }
                        }
                    } else {
                        longValue = -9223372036854775807L
                        timeLineChange = false
                    }
                    // The pending flag is cleared before the update so the next batch starts
                    // without a stale discontinuity. The stored reason is left unchanged.
                    player.pendingDiscontinuity = false
                    player.updatePlaybackState(playbackState, 1, timeLineChange, player.pendingDiscontinuityReason, longValue, -1)
                }
                return
            }

            9 -> {
                val eBoxGarbleListView = target as TrBoxGarbleListView
                val eBoxRecyclerView = argument as RecyclerView
                val context2 = eBoxGarbleListView.getContext()
                var activity: Activity? = null
                // Only an Activity context is used. Any other context leaves activity null, and
                // the branch returns before the Glide call.
                if (context2 is Activity) {
                    activity = context2 as Activity?
                }
                if (activity == null || AppContextHolder.isActivityDestroyed(activity)) {
                    return
                }
                com.bumptech.glide.a.f(eBoxRecyclerView).q()
                return
            }

            10 -> {
                val fragment = target as MovieDetailFragment
                val v = argument as VideoStream
                // Flag 10 first restores the previously selected item's look, using the selector
                // background and the focus colour. This happens only when lastSelectedIndex is
                // non-null and not -1, and only if the layout manager lookup yields a TextView.
                val lastSelectedIndex = fragment.lastSelectedIndex
                if (lastSelectedIndex != null) {
                    val selectedPosition =
                        if (lastSelectedIndex.toInt() == -1) null else lastSelectedIndex
                    if (selectedPosition != null) {
                        val layoutManager = (fragment.requireBinding() as FragmentMovieBinding).rlVideo.layoutManager
                        val recyclerView =
                            if (layoutManager != null) layoutManager.E(selectedPosition.toInt()) else null
                        val previousView = if (recyclerView is TextView) recyclerView else null
                        previousView?.let {
                            it.setBackgroundResource(R.drawable.bg_detail_video_selector)
                            it.setTextColor(
                                CoroutineLauncher.getColor(
                                    ColorResolver.appContext,
                                    R.color.color_detail_video_item_focus
                                )
                            )
                        }
                    }
                }
                val videoAdapter = fragment.videoAdapter
                if (videoAdapter != null) {
                    val items = videoAdapter.items
                    if (items != null) {
                        // The new selection is the first item whose guid equals v's guid. If
                        // nothing matches, lastSelectedIndex keeps its old value and no item is
                        // restyled.
                        val idx: Int = items.indexOfFirst { (it as VideoStream).guid == v.guid }
                        val selectedPosition2 = idx.takeIf { it != -1 }
                        if (selectedPosition2 != null) {
                            val intValue2 = selectedPosition2.toInt()
                            // The index is stored before styling. The next call then restores this
                            // item even if the layout manager returns no TextView here.
                            fragment.lastSelectedIndex = intValue2
                            val layoutManager =
                                (fragment.requireBinding() as FragmentMovieBinding).rlVideo.layoutManager
                            val access = if (layoutManager != null) layoutManager.E(intValue2) else null
                            val videoStream3 = if (access is TextView) access else null
                            videoStream3?.let {
                                it.setBackgroundResource(R.drawable.bg_detail_video)
                                it.setTextColor(
                                    CoroutineLauncher.getColor(
                                        ColorResolver.appContext,
                                        R.color.color_detail_video_item_default
                                    )
                                )
                            }
                        }
                    }
                }

                return
            }

            11 -> {
                val provider = target as ValueProvider
                (argument as ValueConsumer).consume(provider.provide())
                return
            }


            13 -> {
                val playerLayoutViewModel = target as ProgressiveSourcePeriod
                val seekMapping = argument as SeekMapping
                // seekMap is the given mapping only while streamHeaders is null. Otherwise it is
                // an unseekable mapping with the sentinel duration. durationUs is taken from
                // seekMapping in both cases.
                playerLayoutViewModel.seekMap =
                    if (playerLayoutViewModel.streamHeaders == null) seekMapping else UnseekableMapping(-9223372036854775807L)
                playerLayoutViewModel.durationUs = seekMapping.durationUs()
                // A source counts as live only when its length is unknown and the mapping's
                // duration equals the sentinel. dataType becomes 7 for live and 1 otherwise.
                val isLive = !playerLayoutViewModel.isLengthKnown && seekMapping.durationUs() == -9223372036854775807L
                playerLayoutViewModel.isLive = isLive
                playerLayoutViewModel.dataType = if (isLive) 7 else 1
                if (playerLayoutViewModel.prepared) {
                    // A prepared source reports the refresh to its listener. Seekability comes
                    // from seekMapping, not from the stored seekMap, so it can report seekable
                    // even when an unseekable mapping was stored. An unprepared source tries to
                    // finish preparing instead.
                    playerLayoutViewModel.listener.onSourceInfoRefreshed(
                        playerLayoutViewModel.durationUs,
                        seekMapping.isSeekable(),
                        playerLayoutViewModel.isLive
                    )
                } else {
                    playerLayoutViewModel.maybeFinishPrepare()
                }
                return
            }


            15 -> {
                val sphericalGLSurfaceView = target as SphericalGLSurfaceView
                val surfaceTexture = argument as SurfaceTexture
                val surfaceTexture2 = sphericalGLSurfaceView.o
                val surface = sphericalGLSurfaceView.p
                // Flag 15 wraps the new texture in a Surface and stores both in o and p. It then
                // gives surface2 to each listener's player as video output.
                val surface2 = Surface(surfaceTexture)
                sphericalGLSurfaceView.o = surfaceTexture
                sphericalGLSurfaceView.p = surface2
                for (listener in sphericalGLSurfaceView.i as CopyOnWriteArrayList<PlayerComponentListener>) {
                    listener.player.setVideoOutput(surface2)
                }
                // The previous texture and surface are released only after every player has
                // switched to the new surface. On the first call both are null and the safe calls
                // skip them.
                surfaceTexture2?.release()
                surface?.release()
                return
            }

            16 -> {
                val runnable2 = argument as Runnable
                val executor = target as SerialExecutor
                // This matches flag 0 with the operand order set by the secondary constructor. The
                // try expression yields Unit, so the branch returns after scheduleNext.
                return try {
                    runnable2.run()
                } finally {
                    executor.scheduleNext()
                }
            }

            17 -> {
                val event = target as PlayerEvent2
                val videoView = argument as TrimPlayerView
                val mBinding = videoView.binding
                // Only a value of exactly 1.0f takes audio passthrough from VideoPlayHelper. Any
                // other value sets passthrough to 0. Both paths call rePlay after changing the
                // option.
                if ((event as FloatPlayerEvent).value == 1.0f) {
                    val option = mBinding.trimVideo.getIjkVideoView().getIjkOption()
                    val lock = VideoPlayHelper.lock
                    StringUtils.getInstance()
                    option.setAudioPassthrough(VideoPlayHelper.getAudioPassthrough2())
                    mBinding.trimVideo.getIjkVideoView().rePlay()
                } else {
                    mBinding.trimVideo.getIjkVideoView().getIjkOption().setAudioPassthrough(0)
                    mBinding.trimVideo.getIjkVideoView().rePlay()
                }
                return
            }

            18 -> {
                val trimPlayerView = target as TrimPlayerView
                val episodeItemModel = argument as EpisodeItemModel
                // Key input is switched off before the episode model is posted on the event bus.
                trimPlayerView.keyInputEnabled = false
                EventBus2.getDefault().post(episodeItemModel)
                return
            }

            19 -> {
                val holder = target as TypedHolder
                val format2 = argument as Format2
                val cameraCharacteristics3 = holder.secondary as Message2
                val sdkInt = AudioUtil.sdkInt
                (cameraCharacteristics3 as PlayerComponentListener).player.listenerSet.sendEvent(25, ViewActionHandler(10, format2))
                return
            }

            20 -> {
                val holder = target as TypedHolder
                val exc = argument as Exception
                val cameraCharacteristics4 = holder.secondary as Message2
                val sdkInt = AudioUtil.sdkInt
                val cameraCharacteristics5 =
                    (cameraCharacteristics4 as PlayerComponentListener).player.analyticsCollector as PlayerAnalyticsCollector
                val eventTime = cameraCharacteristics5.generateReadingEventTime()
                // Flag 20 sends the exception to the analytics collector as event 1030, wrapped
                // with third argument 0.
                cameraCharacteristics5.sendEvent(eventTime, 1030, AnalyticsErrorEvent(eventTime, exc, 0))
                return
            }

            else -> {
                // Every flag not listed above ends here, so the operands must be a TypedHolder and
                // a String. The string is sent as event 1019 with third argument 1, while flag 1
                // sends its string as event 1012 with 0.
                val holder = target as TypedHolder
                val str2 = argument as String
                val cameraCharacteristics6 = holder.secondary as Message2
                val sdkInt = AudioUtil.sdkInt
                val cameraCharacteristics7 =
                    (cameraCharacteristics6 as PlayerComponentListener).player.analyticsCollector as PlayerAnalyticsCollector
                val eventTime = cameraCharacteristics7.generateReadingEventTime()
                cameraCharacteristics7.sendEvent(eventTime, 1019, AnalyticsStringEvent(eventTime, str2, 1))
                return
            }
        }
    }
}

