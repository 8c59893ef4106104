/*
 * The first commit's versions of members of TrimPlayerView that the build does not hold as they
 * were (refreshStreamInfo, showErrorWithAction, onEvent), kept out of the build (see the README):
 * the built TrimPlayerView has its own refreshStreamInfo, showErrorWithAction, onEvent; they need
 * names that exist nowhere here, or that the tree's classes lack or hide: bufferedPercent,
 * cachedPercent, destroyItem, removeAt, showPage, positiveAction, negativeAction, CallbackLambda.
 * It keeps the class's first-commit name.
 */
package com.lorviro.tv.widgets.play

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.welririx.data.TRNConfigData
import com.lorviro.base.entity.detail.AudioStream
import com.lorviro.base.entity.detail.EpisodeItemModel
import com.lorviro.base.entity.detail.SubtitleStream
import com.lorviro.base.entity.play.CloudStorageInfoModel
import com.lorviro.base.entity.play.CloudStorageType
import com.lorviro.base.entity.play.PlayInfoModel
import com.lorviro.base.entity.play.PlayPlayModel
import com.lorviro.base.entity.play.PlayQualityModel
import com.lorviro.player.R
import com.lorviro.player.widget.controller.VideoDataController
import com.lorviro.player.widget.controller.impl.ISeekControllerListener
import com.lorviro.player.widget.controller.impl.IVideoStateListener
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoErrorType
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.media.IVideoSizeChangeListener
import com.lorviro.player.widget.media.IjkOption
import com.lorviro.player.widget.util.VideoUtil
import com.lorviro.player.widget.view.TrimVideo
import com.lorviro.tv.R.drawable
import com.lorviro.tv.R.id
import com.lorviro.tv.R.mipmap
import com.lorviro.tv.R.string
import com.lorviro.tv.bean.PlayErrorModel
import com.lorviro.tv.databinding.FragmentResoluionBinding
import com.lorviro.tv.databinding.ViewTrimPlayerBinding
import com.lorviro.tv.widgets.TvTextView
import java.io.File
import java.math.BigDecimal
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Collections
import java.util.UUID
import me.jessyan.autosize.utils.AutoSizeUtils
import tv.danmaku.ijk.media.player.IjkMediaMeta
import unnamed.ActionLambda
import unnamed.AspectRatioEvent
import unnamed.AudioSelectedEvent
import unnamed.AudioTabFragment
import unnamed.AutoHideTimer
import unnamed.CacheRangeEvent
import unnamed.CallbackLambda
import unnamed.CastHeaders
import unnamed.ChildSelectedListener
import unnamed.ClickAction
import unnamed.CloudStorageText
import unnamed.ConfigAccess
import unnamed.ConnectionState
import unnamed.DecoderSwitchEvent
import unnamed.DeviceCapabilities
import unnamed.DirectPlayErrorAction
import unnamed.DolbyProfile
import unnamed.EpisodeIndexEvent
import unnamed.EpisodeTabFragment
import unnamed.ErrorRetryAction
import unnamed.EventHub
import unnamed.EventSubscriber
import unnamed.FloatInfoVisibilityEvent
import unnamed.FnCacheFlagState
import unnamed.FnCacheFlags
import unnamed.FnCachePrefetch
import unnamed.FnCacheProfile
import unnamed.FnCacheRollout
import unnamed.FocusChangeLambda
import unnamed.FontReadyCallback
import unnamed.FunctionReferenceAdapter
import unnamed.Globals
import unnamed.IptvLineTabFragment
import unnamed.ListenerLambda
import unnamed.NumberUtils
import unnamed.PausePlaybackEvent
import unnamed.PlayCacheMode
import unnamed.PlayEndActionEvent
import unnamed.PlayErrorEvent
import unnamed.PlaySettingsStore
import unnamed.PlayerControlCallback
import unnamed.PlayerControlHelper
import unnamed.PlayerData
import unnamed.PlayerEvent
import unnamed.PlayerHeaders
import unnamed.PlayerHelpers
import unnamed.PlayerKeyListener
import unnamed.PlayerKt
import unnamed.PlayerPauseEvent
import unnamed.PlayerRemoteFlags
import unnamed.PlayerTabAdapter
import unnamed.PlayerTabItem
import unnamed.PlayerViewAction
import unnamed.PlayerViewCallback
import unnamed.PlayerViewRunnable
import unnamed.AppContextHolder
import unnamed.ReloadEvent
import unnamed.ResolutionSettingFragment
import unnamed.RunnableLambda
import unnamed.SeekStartEvent
import unnamed.SettingTabFragment
import unnamed.SpeedChangeEvent
import unnamed.SpeedTabFragment
import unnamed.SubtitleFontCache
import unnamed.SubtitleLoader
import unnamed.SubtitleTabFragment
import unnamed.TabItemAdapter
import unnamed.TabPagerAdapter
import unnamed.TimeFormat
import unnamed.Toasts
import unnamed.TransformLambda
import unnamed.UiHelpers
import unnamed.VideoSizeRunnable
import unnamed.VideoTabFragment
import unnamed.ViewKt

class TrimPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), EventSubscriber, IVideoStateListener, ISeekControllerListener,
    IVideoSizeChangeListener, ViewTreeObserver.OnGlobalFocusChangeListener {
    /**
     * Refreshes the info panel and the seek bar's buffered and cached bars, with ratios capped at
     * 1.0 so that 1.2 draws as full. For STRM sources the resolution tab item and its pager page
     * are removed, and the pager returns to page 0.
     */
    fun refreshStreamInfo() {
        binding.floatInfoView.setOnCloseClickListener(PlayerViewAction(this, 5))
        val bi = playerState
        binding.floatInfoView.setVideoInfo(bi.videoInfo())
        binding.floatInfoView.setFileInfo(bi.streamInfo?.fileStream)
        val seekBar = binding.playerInfoView.getSeekBar()
        seekBar.bufferedPercent = bi.bufferedRatio().coerceAtMost(1.0f)
        seekBar.cachedPercent = bi.cachedRatio().coerceAtMost(1.0f)
        seekBar.invalidate()

        if (Globals.playerData().streamInfo?.cloudStorageInfo?.isStrmType() == true) {
            // STRM 不支持切换清晰度，移除清晰度选项和页面
            val adapter: TabItemAdapter? = tabAdapter
            if (adapter != null && Globals.playerData().streamInfo?.cloudStorageInfo?.isStrmType() == true) {
                val resolutionItem = adapter.items.firstOrNull { it.id == "id_resolution" }
                if (resolutionItem != null) {
                    adapter.removeItem(resolutionItem)
                }
            }
            val pagerAdapter = tabPagerAdapter
            if (pagerAdapter != null) {
                val tabPageView = binding.tabPageView
                val fragments = pagerAdapter.fragments
                if (Globals.playerData().streamInfo?.cloudStorageInfo?.isStrmType() == true && fragments != null) {
                    // The fragment is destroyed in the pager before it leaves the list, and
                    // currentFragment is cleared so the pager keeps no reference to the removed
                    // page.
                    val index = fragments.indexOfFirst { it is ResolutionSettingFragment }
                    if (index >= 0) {
                        pagerAdapter.destroyItem(tabPageView, index)
                        fragments.removeAt(index)
                        pagerAdapter.currentFragment = null
                    }
                }
            }
            binding.tabPageView.showPage(0)
        }
    }

    fun showErrorWithAction(
        message: String?,
        retryAction: (() -> Unit)? = null,
        secondAction: ClickAction? = null
    ) {
        // Unlike showPlayerError, the positive ErrorRetryAction is always set even when
        // retryAction is null, no button text is passed, and controlsRequested is cleared only
        // through resetControlState.
        hideAudioOnlyWave()
        resetControlState()
        pausePlayback()
        binding.playErrorView.showError(
            message,
            null,
            positiveAction = ErrorRetryAction(this, retryAction, true, 0),
            negativeAction = secondAction
        )
    }

    override fun onEvent(event: PlayerEvent) {
        // Acts only when the event's player is this view's media player (by identity) and the
        // state is already paused, so pauses of other players are ignored. Each event type returns
        // after its handling.
        if (event is PlayerPauseEvent) {
            if (videoView.ijkVideoView.mediaPlayer === event.player
                && PlayerKt.playState(videoView) == VideoPlayState.STATE_PAUSED
            ) {
                pausedByUser = true
                controller.setPlaying(false)
            }
            return
        }
        val binding = binding
        if (event is AspectRatioEvent) {
            PlayerKt.setAspectRatio(binding.trimVideo, event.ratio)
            return
        }
        if (event is PausePlaybackEvent) {
            pausePlayback()
            return
        }
        if (event is DecoderSwitchEvent) {
            binding.trimVideo.videoController.switchDecoder(event.isHardDecode, CallbackLambda(event, this, 16))
            return
        }
        val bi = playerState
        // Speed changes are ignored for IPTV. They are saved into the record when one exists and
        // applied to the tab and player. With audio passthrough configured, a follow-up runnable
        // is posted to the video view.
        if (event is SpeedChangeEvent) {
            if (!bi.isIptv()) {
                val settings = PlayerHelpers.playSettings()
                val speed = event.speed
                val record = settings.record
                if (record != null) {
                    record.speed = speed
                    settings.save(record)
                }
                tabAdapter?.setSpeed(speed)
                PlayerKt.setPlaySpeed(binding.trimVideo, speed)
                if (PlaySettingsStore.audioPassthrough() > 0) {
                    binding.trimVideo.ijkVideoView.post(RunnableLambda(event, this, 22))
                }
            }
            return
        }
        if (event is FloatInfoVisibilityEvent) {
            binding.floatInfoView.visibility = if (!event.visible) GONE else VISIBLE
            return
        }
        // Buffer and cache ratios are capped at 1.0 before the seek bar is redrawn.
        if (event is CacheRangeEvent) {
            val seekBar = binding.playerInfoView.getSeekBar()
            seekBar.bufferedPercent = bi.bufferedRatio().coerceAtMost(1.0f)
            seekBar.cachedPercent = bi.cachedRatio().coerceAtMost(1.0f)
            seekBar.invalidate()
        }
    }
}
