/*
 * Roles of ViewActionHandler kept out of the build, nothing of which the app builds (it builds
 * types 12, 18, 21, 27 and 28): library internals R8 merged into it (a bottom sheet's drag handle,
 * a track matcher, a position clamp, task creation, an IME content commit, an ijk native-invoke
 * listener, player-listener events) and screens of another version (the connect screen's access
 * code result, the actor row and subtitle search clicks, the episode and detail tab focus, the
 * event fragments' D-pad rule). They implement interfaces that exist nowhere here (ViewClickListener,
 * ValueMapper, TrackMatcher, PositionClamp, ListenerEvent, TaskFactory, PlayerListenerHost) and need
 * ActorAdapter, SubtitleManagers, SubtitleDownloadCallback, TrackCandidate, PlaybackRange,
 * MediaStoreDecoder, ContentHolder/ContentSource, TimerType, PlaybackListener, EpisodeListController,
 * MovieDetailFragment.focusAnimator, EventFragment, TeleplayEventFragment and
 * IjkVideoView.handleNativeInvoke, which exist nowhere either. onTabFocusChange stands here with
 * its types 6 and 20; its else branch (type 21) stands as it was in the built onTabFocusChange and
 * is not repeated. Kept out of the build (see the README).
 */
package unnamed

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.lorviro.base.entity.detail.ActorModel
import com.lorviro.base.entity.detail.PlayerSearchSubtitle
import com.lorviro.base.entity.params.SearchPreDownloadReqParams
import com.lorviro.player.widget.media.IjkVideoView
import com.lorviro.tv.bean.EpisodeGroup
import com.lorviro.tv.modules.server.connectDevice.ConnectDeviceActivity
import com.lorviro.tv.ui.detail.activity.PersonDetailActivity
import com.lorviro.tv.widgets.play.dialog.SearchSubtitleDialog
import tv.danmaku.ijk.media.player.IjkMediaPlayer

/**
 * Each instance serves one role among the listener interfaces it implements. Methods that switch
 * on `type` pick their branch from it, and every method casts `target` to the class its branch
 * needs. An instance therefore has to be built with a target of the matching class, or the first
 * call throws ClassCastException.
 */
class ViewActionHandler(
    @JvmField val type: Int,
    @JvmField val target: Any?
) : ItemClickListener, FocusDirectionListener, ViewClickListener, ResultCallback, ValueMapper, TrackMatcher,
    PositionClamp, ListenerEvent, ItemSelectedListener, TaskFactory, IjkMediaPlayer.OnNativeInvokeListener,
    TabFocusListener, PlayerListenerHost {
    /**
     * The clicked view is never read. The result is whatever c() on the drag handle held in
     * `target` returns.
     */
    override fun onHandleClick(view: View): Boolean {
        val dragView = target as BottomSheetDragHandleView
        return dragView.c()
    }

    /**
     * Type 7 ignores the input and always returns the stored target, so the mapping is constant.
     * Every other type returns the input unchanged.
     */
    override fun apply(input: Any?): Any? {
        when (type) {
            7 -> {
                return target
            }
            else -> {
                return input
            }
        }
    }

    /**
     * Any result code other than RESULT_OK, including a cancelled screen, closes the activity
     * without reading the returned data.
     */
    override fun onActivityResult(result: Any?) {
        val activity = target as ConnectDeviceActivity
        val actResult = result as ActivityResult
        if (actResult.resultCode != Activity.RESULT_OK) {
            activity.finish()
            return
        }

        // `text` is null when the result has no intent or no "RESULT_ACCESS_CODE" extra. It is
        // passed to the task as it is.
        val text = actResult.data?.getStringExtra("RESULT_ACCESS_CODE")
        val server = activity.serverModel
        // The task is started only with a known server model, and it is launched in the activity's
        // lifecycleScope. Without a server there is nothing to connect to, so the activity
        // finishes.
        if (server != null) {
            CoroutineHelper.launch(
                activity.lifecycleScope,
                null,
                SuspendTask(activity, server, text, null, 3),
                3
            )
        } else {
            activity.finish()
        }
    }

    /**
     * Type 0 opens the clicked actor's person page. Every other type treats the click as a pick in
     * the subtitle search dialog.
     */
    override fun onItemClick(view: View, position: Int) {
        when (type) {
            0 -> {
                val adapter = target as ActorAdapter
                val context = view.context
                var personGUID = (adapter.getItem(position) as ActorModel).personGUID
                // A missing personGUID becomes "", so the "guid" extra is always put on the
                // intent.
                if (personGUID == null) {
                    personGUID = ""
                }

                val intent = Intent(context, PersonDetailActivity::class.java)
                intent.putExtra("guid", personGUID)
                context.startActivity(intent)
            }
            else -> {
                val dialog = target as SearchSubtitleDialog
                // Nullable cast: a position with no item yields null, and the click does nothing.
                val subtitle = dialog.subtitleAdapter.getItem(position) as PlayerSearchSubtitle?
                if (subtitle != null) {
                    // Ignore clicks while a previous subtitle request is still running
                    if (!SubtitleManagers.get().isRequesting) {
                        val trimId = subtitle.trimId
                        // Results with a null or empty trimId are ignored.
                        if (trimId != null && trimId.isNotEmpty()) {
                            val playInfo = dialog.playInfo
                            if (playInfo != null) {
                                // For a subtitle that already exists as a file, only episode
                                // playback is handled. For any other item type the click does
                                // nothing.
                                if (subtitle.isExitFile) {
                                    if (playInfo.item?.type == "Episode") {
                                        val manager = SubtitleManagers.get()
                                        val subtitleTrimId = subtitle.trimId
                                        // If no loaded subtitle stream has the same trimId, the
                                        // method returns before selecting or marking a request as
                                        // running.
                                        val stream = manager.subtitleStreams.firstOrNull { it.trimId == subtitleTrimId }
                                            ?: return

                                        // The row is selected and isRequesting is set before the
                                        // request goes out. Further clicks then stop at the
                                        // isRequesting check above while the flag stays true.
                                        dialog.selectSubtitle(subtitle, true)
                                        SubtitleManagers.get().isRequesting = true
                                        val mediaGuid = playInfo.mediaGUID.toString()
                                        val subtitleGuid = stream.guid.toString()
                                        val callback = SubtitleDownloadCallback(dialog, subtitle, 1)
                                        val params = SearchPreDownloadReqParams(mediaGuid, subtitleGuid)
                                        // The failure and success handlers wrap the same type-1
                                        // callback, so both outcomes are reported through one
                                        // dialog callback.
                                        NetworkClient.request(
                                            ApiRequestCoroutine(params, null, 3),
                                            FailureHandler(0, callback),
                                            SuccessHandler(2, callback),
                                            false
                                        )
                                        return
                                    }
                                } else {
                                    // A subtitle with no file yet is downloaded by media GUID and
                                    // trimId. It is selected and marked as requesting first, and a
                                    // type-0 callback reports back to the dialog.
                                    dialog.selectSubtitle(subtitle, true)
                                    SubtitleManagers.get().isRequesting = true
                                    SubtitleManager.downloadSubtitle(
                                        SubtitleManagers.get(),
                                        playInfo.mediaGUID.toString(),
                                        subtitle.trimId.toString(),
                                        SubtitleDownloadCallback(dialog, subtitle, 0)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns 1 only when the candidate's key equals either the format's field m or
     * FormatUtil.keyOf of that format, and matches(format, false) is also true. Otherwise it
     * returns 0.
     */
    override fun matchesTrack(obj: Any?): Int {
        val candidate = target as androidx.media3.common.b
        val candidateKey = obj as TrackCandidate
        val keyA = candidateKey.key
        if (!keyA.equals(candidate.m) && !keyA.equals(FormatUtil.keyOf(candidate))) {
            return 0
        }

        return if (candidateKey.matches(candidate, false)) 1 else 0
    }

    override fun clampPosition(raw: Long): Long {
        val range = target as PlaybackRange
        // The raw value is multiplied by timeBase and divided by 1,000,000 in integer arithmetic,
        // then limited to between 0 and count - 1. For example, raw 2,500,000 with timeBase 30
        // gives 75, and with count 50 the result is 49.
        val clamp = MediaUtil.clamp(raw * range.timeBase / 1000000L, 0L, range.count - 1L)
        return clamp
    }

    /**
     * Adds one StatItemTask per index from 0 to taskInfo.length - 1, in order, each with its own
     * resultBean entry. resultBean must hold at least taskInfo.length values, or indexing throws
     * ArrayIndexOutOfBoundsException.
     */
    override fun createTasks(taskList: Int, taskInfo: StatTaskItem, resultBean: IntArray): TaskResult {
        val decoder = target as MediaStoreDecoder
        val builder = TaskBuilders.builder()
        for (index in 0 until taskInfo.length) {
            builder.add(StatItemTask(taskList, taskInfo, index, decoder, resultBean[index]))
        }

        return builder.build()
    }

    fun onCommitContent(inputContentInfoCompat: ContentHolder, i: Int, bundle: Bundle?): Boolean {
        val editText = target as AppCompatEditText
        var extras = bundle
        val sdkInt = Build.VERSION.SDK_INT
        // Flag 1 asks for read permission on the committed content before it is used
        if (sdkInt >= 25 && (i and 1) != 0) {
            try {
                (inputContentInfoCompat.impl as ContentSource).requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val parcelable = (inputContentInfoCompat.impl as ContentSource).unwrap() as Parcelable
            // The unwrapped content info goes into a new bundle, or into a copy of the caller's
            // bundle, so the passed bundle is not changed.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }

        val linkInterceptor = inputContentInfoCompat.impl as ContentSource
        // The clip has one item, the content URI, and carries the content's description.
        val linkInterceptor2 = ClipData(linkInterceptor.getDescription(), ClipData.Item(linkInterceptor.getContentUri()))
        val lowercase: ContentInfoBuilder
        // Both builder paths record source 2. API 31 and above use the ContentHolder builder, and
        // older releases fill the legacy builder's fields directly.
        if (sdkInt >= 31) {
            lowercase = ContentHolder(linkInterceptor2, 2)
        } else {
            val contentFactory = LegacyContentInfoBuilder()
            lowercase = contentFactory
            contentFactory.clip = linkInterceptor2
            contentFactory.source = 2
        }

        lowercase.setUri(linkInterceptor.getLinkUri())
        lowercase.setExtras(extras)
        // Returns true exactly when performReceiveContent returns null for the built content.
        return InsetsHelper.performReceiveContent(editText, lowercase.build()) == null
    }

    /**
     * A PROGRESS timer hides only the progress text, and gone removes its layout space. Any other
     * timer hides the control view and every extra and overlay view as invisible, keeping their
     * space, then records that the controls are not showing.
     */
    fun onTimerFinished(timerType: TimerType) {
        val controller = target as PlayerOverlayController
        when (timerType) {
            TimerType.PROGRESS -> {
                ViewExt.gone(controller.tvProgress)
            }
            else -> {
                ViewExt.invisible(controller.controlView)
                for (view in controller.extraViews) {
                    ViewExt.invisible(view)
                }
                for (view in controller.overlayViews) {
                    ViewExt.invisible(view)
                }
                controller.setControlsShowing(false)
            }
        }
    }

    /**
     * Delivers one player event to the listener. Type 8 sends metadata, type 9 audio attributes,
     * and any other type a video size, and `target` must be of the matching class.
     */
    override fun invoke(listener: Any?) {
        when (type) {
            8 -> {
                val metadata = target as MetadataInfo
                (listener as PlaybackListener).onMediaMetadataChanged(metadata)
            }
            9 -> {
                val attributes = target as AudioConfig
                (listener as PlaybackListener).onAudioAttributesChanged(attributes)
            }
            else -> {
                val videoSize = target as VideoDimensions
                (listener as PlaybackListener).onVideoSizeChanged(videoSize)
            }
        }
    }

    /**
     * Type 6 handles episode group tabs. Focus on a different group moves the adapter selection
     * and, unless skipEpisodeSync is set, jumps the episode list to that group's first episode.
     */
    override fun onTabFocusChange(tabId: Int, view: View, hasFocus: Boolean) {
        when (type) {
            6 -> {
                val controller = target as EpisodeListController
                if (hasFocus) {
                    val binding = controller.binding
                    val groupAdapter = controller.groupAdapter
                    if (controller.selectedGroupIndex != tabId) {
                        groupAdapter.setSelectedPosition(tabId)
                        if (!controller.skipEpisodeSync) {
                            val items = (groupAdapter.getItem(tabId) as EpisodeGroup).items
                            // An empty or missing episode list yields guid "". The second element
                            // of findEpisodePosition's result is used as the episode index.
                            val guid = items?.firstOrNull()?.guid ?: ""
                            val episodeIndex = (controller.findEpisodePosition(guid).second as Number).toInt()
                            controller.selectedEpisodeIndex = episodeIndex
                            binding.rootView.setEpisodeIndex(episodeIndex)
                            // The scroll offset is 64 dp converted to pixels.
                            controller.scrollToEpisode(episodeIndex, ScreenUtil.dpToPx(64), false, true)
                        }
                    }
                    // The flag is cleared on every focus gain, so setting it suppresses the
                    // episode sync for one focus change only. The group index is stored even when
                    // it has not changed.
                    controller.skipEpisodeSync = false
                    controller.selectedGroupIndex = tabId
                    binding.rootView.setEpisodeGroupIndex(tabId)
                }
                // The scale runs on both gain and loss of focus: 1.1 when focused, 1.0 otherwise.
                ScaleHelper.setScale(view, if (hasFocus) 1.1f else 1.0f)
            }
            // Type 20 hands the change to the detail fragment's focus animator. Other types do
            // nothing in this method.
            20 -> {
                val detailFragment = target as MovieDetailFragment
                (detailFragment.focusAnimator.value as FocusAnimator).onFocusChange(view, hasFocus)
            }
        }
    }

    // 33, 17 and 66 are View.FOCUS_UP, View.FOCUS_LEFT and View.FOCUS_RIGHT
    override fun onDpadKey(keyCode: Int, state: Int): Boolean {
        // For type 1, FOCUS_UP with state 0 is forwarded to the focus handler. Left and right
        // return true without any action, and every other key returns false. For example, key 33
        // with state 1 returns false.
        when (type) {
            1 -> {
                val fragment: BaseEventFragment = target as EventFragment
                var handled = true
                if (keyCode == 33 && state == 0) {
                    fragment.focusHandler?.onDpadKey(33, 0)
                } else if (keyCode != 17 && keyCode != 66) {
                    handled = false
                }
                return handled
            }
            // Type 17 handles only FOCUS_UP with state 0. Left and right are not consumed here.
            17 -> {
                val fragment: BaseEventFragment = target as TeleplayEventFragment
                var handled = false
                if (keyCode == 33 && state == 0) {
                    fragment.focusHandler?.onDpadKey(33, 0)
                    handled = true
                }
                return handled
            }
            else -> {
                // Other types send FOCUS_LEFT to sideView and return true even when sideView is
                // null. FOCUS_UP with state 0 goes to the focus handler, and all else returns
                // false.
                val fragment = target as TrailerFragment
                var handled = true
                if (keyCode != 17) {
                    if (keyCode != 33 || state != 0) {
                        handled = false
                    } else {
                        fragment.focusHandler?.onDpadKey(keyCode, 0)
                    }
                } else {
                    fragment.sideView?.requestFocus()
                }
                return handled
            }
        }
    }

    override fun onNativeInvoke(what: Int, bundle: Bundle?): Boolean {
        // The native call is passed on with `target` as the view, and the handler's result is
        // returned unchanged.
        return IjkVideoView.handleNativeInvoke(what, bundle, target as IjkVideoView)
    }
}
