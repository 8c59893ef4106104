/*
 * Drives one IjkVideoView for the player created by PlayerFactory: it forwards render, rotation
 * and option changes, loads paths into both the view and the VideoDataController, and reacts to
 * prepare and MediaCodec errors. Playback state comes from the factory's VideoStateController,
 * where this class registers itself as the prepared listener and adds short-lived listeners for
 * decoder switching and live replay. A MediaCodec error while decoder 2 is active falls back
 * through switchDecoder(false), which re-plays and checks the decoder on the next PREPARED. A
 * surface rebuild during a paused live stream triggers a replay that pauses again once the first
 * frame renders.
 */
package com.lorviro.player.widget.controller

import android.net.Uri
import android.widget.Toast
import com.lorviro.player.R
import com.lorviro.player.widget.controller.factory.PlayerFactory
import com.lorviro.player.widget.controller.impl.IMediaCodecErrorToAvListener
import com.lorviro.player.widget.controller.impl.IVideoStateListener
import com.lorviro.player.widget.entity.TrackBean
import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState
import com.lorviro.player.widget.media.IjkOption
import com.lorviro.player.widget.media.IjkVideoView
import java.util.concurrent.ConcurrentLinkedQueue
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IMediaPlayer.OnInfoListener
import tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import tv.danmaku.ijk.media.player.interfaces.IMediaCodecErrorListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * 播放管理类
 */
open class VideoController(val factory: PlayerFactory) : BaseController(),
    OnPreparedListener, IMediaCodecErrorListener {

    /**
     * Taken from the factory when the object is constructed, so it exists before the init block
     * runs.
     */
    internal var mIjkVideoView: IjkVideoView = factory.getIjkVideoView()
    /**
     * Assigned in init before initListener, and used later by setVideoPath and the live replay to
     * read and store the full link.
     */
    private var mVideoData: VideoDataController
    /**
     * A concurrent queue lets listeners be added or removed while onMediaCodecError is iterating
     * over them.
     */
    private val mMediaCodecErrorListeners: ConcurrentLinkedQueue<IMediaCodecErrorToAvListener> = ConcurrentLinkedQueue()

    // 切换轨道用的协程作用域
    private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Each entry is invoked with true after a successful switch to decoder 2, and with false after
     * a successful switch to decoder 1.
     */
    private val decoderSwitchListeners by lazy {
        arrayListOf<(Boolean) -> Unit>()
    }

    /**
     * 是否正在切换解码，防止重复调用播放接口
     */
    private var mIsSwitchingdecode = false

    /**
     * mVideoData is set first, then this controller registers as the prepared listener. The
     * surface listener is added last.
     */
    init {
        mVideoData = factory.videoDataController()
        initListener()

        mIjkVideoView.addOnSurfaceLifecycleListener { _ ->
            handleLivePausedSurfaceRebuild()
        }
    }

    /**
     * Acts only for a live stream whose state is PAUSED. Any other case returns without touching
     * playback.
     */
    private fun handleLivePausedSurfaceRebuild() {
        if (!mIjkVideoView.ijkOption.isLiveStream) return
        if (factory.videoStateController().videoPlayState != VideoPlayState.STATE_PAUSED) return
        replayLiveAndPauseAfterFirstFrame()
    }

    /**
     * Detaches both temporary listeners of a live replay, so later prepares or renders do not run
     * them again.
     */
    private fun clearListener(
        videoController: VideoStateController,
        preparedListener: OnPreparedListener,
        infoListener: OnInfoListener
    ) {
        videoController.removeInternalOnPreparedListener(preparedListener)
        videoController.removeInternalOnInfoListener(infoListener)
    }

    fun getPlayUri(): Uri? {
        return mIjkVideoView.uri
    }

    /**
     * Registers this controller as the prepared listener, so every successful prepare ends in
     * onPrepared.
     */
    fun initListener() {
        factory.videoStateController().apply {
            setOnPreparedListener(this@VideoController)
        }
    }

    fun addMediaCodecErrorListener(listener: IMediaCodecErrorToAvListener) {
        mMediaCodecErrorListeners.add(listener)
    }

    fun removeMediaCodecErrorListener(listener: IMediaCodecErrorToAvListener) {
        mMediaCodecErrorListeners.remove(listener)
    }

    fun addDecoderSwitchListener(listener: (Boolean) -> Unit) {
        decoderSwitchListeners.add(listener)
    }

    open fun setIjkOption(option: IjkOption) {
        mIjkVideoView.setIjkOption(option)
    }

    fun setRender(render: Int) {
        mIjkVideoView.setRender(render)
    }

    fun setRenderType(renderType: Int) {
        mIjkVideoView.setRenderType(renderType)
    }

    /**
     * The adjusted value picks render type 1 for no rotation and type 2 otherwise. For example, 90
     * becomes 270 with type 2, and 0 stays 0 with type 1.
     */
    fun setRotation(rotation: Int) {
        val playerRotation = getAdjustRotation(rotation)
        if (playerRotation == 0) {
            setRenderType(1)
        } else {
            setRenderType(2)
        }
        mIjkVideoView.setPlayerRotation(playerRotation)
    }

    private fun getAdjustRotation(rotation: Int): Int {
        // A positive angle becomes its complement to 360, and a negative or zero angle is negated.
        // For example, 90 gives 270 and -90 gives 90.
        return if (rotation > 0) 360 - rotation else -rotation
    }

    /**
     * Like the two setters that follow, this does nothing when ijkOption is null. Otherwise it
     * stores the value and calls rePlay so the new option takes effect.
     */
    fun setAudioPassthrough(audioPassthrough: Int) {
        val option = mIjkVideoView.ijkOption ?: return
        option.audioPassthrough = audioPassthrough
        mIjkVideoView.rePlay()
    }

    fun setDolbyVision(dolbyVision: Int) {
        val option = mIjkVideoView.ijkOption ?: return
        option.dolbyVision = dolbyVision
        mIjkVideoView.rePlay()
    }

    fun setAudioOutputType(outputType: Int) {
        val option = mIjkVideoView.ijkOption ?: return
        option.audioOutput = outputType
        mIjkVideoView.rePlay()
    }

    /**
     * Returns true for decoder 2, false for decoder 1, and null for any other value, for a non-Ijk
     * player, or when reading the decoder throws.
     */
    fun isVideoDecoder(): Boolean? {
        var isHardware: Boolean? = null
        try {
            if (mIjkVideoView.getMediaPlayer() is IjkMediaPlayer) {
                val decoder = (mIjkVideoView.getMediaPlayer() as IjkMediaPlayer).videoDecoder
                when (decoder) {
                    IjkMediaPlayer.FFP_PROPV_DECODER_AVCODEC -> {
                        isHardware = false // 软解
                    }
                    IjkMediaPlayer.FFP_PROPV_DECODER_MEDIACODEC -> {
                        isHardware = true // 硬解
                    }
                }
            }
        } catch (e: Exception) {
        }
        return isHardware
    }

    fun setVideoPath(url: String, hlsTime: Int = 1, isSeek: Boolean = false): VideoController {
        var newUrl = url
        val ijkOption = mIjkVideoView.ijkOption
        // The "fnmov:" prefix is added only when the option's cache is disabled and fnMovCacheKey
        // is non-empty. The prefixed string is what gets stored and played.
        if (!ijkOption.isFnCacheEnabled && !ijkOption.fnMovCacheKey.isNullOrEmpty()) {
            val key = "fnmov:"
            newUrl = key + url
        }
        mVideoData.setFullPlayLink(newUrl)
        mVideoData.hlsTime = hlsTime
        mIjkVideoView.setVideoPath(newUrl, hlsTime, isSeek)
        return this
    }

    /**
     * Returns at once while a switch is in progress. The pause state is read before rePlay changes
     * it, so a paused video can be paused again after the switch.
     */
    open fun switchDecoder(isHardSolution: Boolean, callback: ((Boolean) -> Unit)? = null) {
        if (mIsSwitchingdecode) return
        val isPaused =
            factory.videoStateController().videoPlayState == VideoPlayState.STATE_PAUSED
        try {
            if (mIjkVideoView.getMediaPlayer() is IjkMediaPlayer) {
                // The flag is set only for an IjkMediaPlayer. Any other player leaves the method
                // without a callback.
                mIsSwitchingdecode = true
                mIjkVideoView.ijkOption?.apply {
                    this.isHardSolution = isHardSolution
                }
                mIjkVideoView.rePlay()
                // The listener is registered after rePlay and removes itself on PREPARED or ERROR,
                // clearing the flag so later switches are allowed.
                factory.videoStateController().setStateListener(object : IVideoStateListener {
                    override fun onStateChanged(state: VideoPlayState, error: VideoError?) {
                        when (state) {
                            VideoPlayState.STATE_PREPARED -> {
                                // Success requires decoder 1 when soft decoding was requested, or
                                // decoder 2 when hard decoding was requested. Any other result
                                // reports false and leaves mVideoData.hardSolution unchanged.
                                val decoder =
                                    (mIjkVideoView.getMediaPlayer() as IjkMediaPlayer).videoDecoder
                                // 切换软或硬是否成功
                                if (decoder == IjkMediaPlayer.FFP_PROPV_DECODER_AVCODEC && !isHardSolution) {
                                    mVideoData.hardSolution = false
                                    callback?.invoke(true)
                                    decoderSwitchListeners.forEach { it.invoke(false) }
                                } else if (decoder == IjkMediaPlayer.FFP_PROPV_DECODER_MEDIACODEC && isHardSolution) {
                                    mVideoData.hardSolution = true
                                    callback?.invoke(true)
                                    decoderSwitchListeners.forEach { it.invoke(true) }
                                } else {
                                    callback?.invoke(false)
                                }
                                if (isPaused) {
                                    onPause()
                                }
                                factory.videoStateController().removeStateListener(this)
                                mIsSwitchingdecode = false
                            }
                            VideoPlayState.STATE_ERROR -> {
                                callback?.invoke(false)
                                factory.videoStateController().removeStateListener(this)
                                mIsSwitchingdecode = false
                            }
                            else -> {}
                        }
                    }
                })
            }
        } catch (e: Exception) {
            mIsSwitchingdecode = false
            callback?.invoke(false)
        }
    }

    /**
     * Clears the internal listeners after the base teardown. Any exception from cancelling ioScope
     * is ignored.
     */
    override fun onDestroy() {
        super.onDestroy()
        factory.videoStateController().clearInternalListeners()
        try {
            ioScope.cancel()
        } catch (e: Exception) {
        }
    }

    // ==================== 基本播放控制 ====================

    fun onStart(): VideoController {
        mIjkVideoView.start()
        return this
    }

    fun onPause(): VideoController {
        mIjkVideoView.pause()
        return this
    }

    fun onForcePause(): VideoController {
        mIjkVideoView.onForcePause()
        return this
    }

    /**
     * 重新播放直播，首帧渲染后暂停
     */
    fun replayLiveAndPauseAfterFirstFrame(): VideoController {
        val videoDataController = mVideoData
        // Returns without action when no full link has been stored yet.
        val url = videoDataController.fullPlayLink ?: return this
        // lateinit lets each lambda refer to the other and to itself, since both must be detached
        // from inside the callbacks.
        lateinit var infoListener: OnInfoListener
        lateinit var preparedListener: OnPreparedListener
        val controller = factory.videoStateController()
        // On the first MEDIA_INFO_VIDEO_RENDERING_START, both listeners are removed and playback
        // pauses. Returning false keeps this listener from marking the info event as handled.
        infoListener = OnInfoListener { _, what, _ ->
            if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                clearListener(controller, preparedListener, infoListener)
                mIjkVideoView.pause()
            }
            false
        }
        // Starts playback once prepared and removes only itself, so the info listener stays until
        // the first frame renders.
        preparedListener = OnPreparedListener {
            controller.removeInternalOnPreparedListener(preparedListener)
            mIjkVideoView.start()
        }
        controller.setInternalOnInfoListener(infoListener)
        controller.setInternalOnPreparedListener(preparedListener)
        mIjkVideoView.setVideoPath(url, videoDataController.hlsTime, false)
        return this
    }

    /**
     * Re-registers this controller as the MediaCodec error listener on every prepare, since a
     * replay may have produced a new player.
     */
    override fun onPrepared(mp: IMediaPlayer?) {
        // 准备好后开始播放
        mIjkVideoView.startVideoInfo()
        mIjkVideoView.start()

        // 注册 MediaCodec 错误监听
        (mIjkVideoView.getMediaPlayer() as? IjkMediaPlayer)?.apply {
            setOnMediaCodecErrorListener(this@VideoController)
        }
    }

    override fun onMediaCodecError() {
        // Reacts only when no switch is running and decoder 2 is active. It switches to decoder 1,
        // shows a toast, then notifies every registered listener.
        if (!mIsSwitchingdecode && isVideoDecoder() == true) {
            switchDecoder(false)
            Toast.makeText(
                factory.getContext(),
                factory.getContext().getString(R.string.trim_mediacodec_error_tips),
                Toast.LENGTH_SHORT
            ).show()
            for (l in mMediaCodecErrorListeners) {
                l.onMediaCodecError()
            }
        }
    }

    // ==================== 轨道选择 ====================

    /**
     * 获取轨道列表
     */
    fun geTracks(isAudio: Boolean): List<TrackBean> = mIjkVideoView.getTrackInfo(isAudio)

    /**
     * 选择轨道
     */
    fun selectTrack(trackId: Int, isSeek: Boolean = false) {
        // The selection runs inside nested blocks on ioScope. With isSeek, it seeks to the current
        // position tagged "track_switch", and exceptions at both levels are ignored.
        ioScope.launch(block = {
            try {
                withTimeout(10000L) {
                    withContext(context = Dispatchers.IO) {
                        try {
                            mIjkVideoView.selectTrack(trackId)
                            if (isSeek) {
                                val position = mIjkVideoView.getCurrentPosition()
                                mIjkVideoView.seekTo(position, "track_switch")
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            } catch (e: Exception) {
            }
        })
    }

    /**
     * Does nothing unless the current player is an IjkMediaPlayer.
     */
    fun flush() {
        if (mIjkVideoView.getMediaPlayer() is IjkMediaPlayer) {
            (mIjkVideoView.getMediaPlayer() as IjkMediaPlayer).flush()
        }
    }
}
