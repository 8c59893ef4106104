/*
 * Reports buffering and network figures of the IjkMediaPlayer behind the factory's video view, and
 * keeps a buffering flag updated by a listener registered at construction. Each reader checks the
 * player type and returns 0 when it is not an IjkMediaPlayer.
 */
package com.lorviro.player.widget.controller

import com.lorviro.player.widget.controller.factory.PlayerFactory
import com.lorviro.player.widget.media.IjkVideoView
import tv.danmaku.ijk.media.player.IjkMediaPlayer

class VideoBitrateController(val factory: PlayerFactory) : BaseController() {
    /**
     * Updated by the buffering listener, read by callers.
     */
    var isBuffering: Boolean = false
    private var mIjkVideoView: IjkVideoView = factory.ijkVideoView


    init {
        initListener()
    }

    private fun initListener(){
        factory.videoStateController().setOnBuffering {
            this.isBuffering = it
        }
    }
    /**
     * Uses the smaller of video and audio cache, negatives clamped to 0, divided by 1000 and
     * truncated: video 8000 and audio 5500 give 5.
     */
    fun getCachedDuration(): Int {
        if (mIjkVideoView.getMediaPlayer() is IjkMediaPlayer) {
            val player = mIjkVideoView.getMediaPlayer() as IjkMediaPlayer
            var videoCachedDuration = player.getVideoCachedDuration()
            if (videoCachedDuration < 0) {
                videoCachedDuration = 0
            }
            var audioCachedDuration = player.getAudioCachedDuration()
            if (audioCachedDuration < 0) {
                audioCachedDuration = 0
            }
            if (videoCachedDuration > audioCachedDuration) {
                videoCachedDuration = audioCachedDuration
            }
            return (videoCachedDuration / 1000).toInt()
        }
        return 0
    }

    fun setMaxBufferSize(playerMaxCachedSize: Long) {
        if (mIjkVideoView.getMediaPlayer() is IjkMediaPlayer) {
            (mIjkVideoView.getMediaPlayer() as IjkMediaPlayer).setOption(
                IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "max-buffer-size",
                playerMaxCachedSize
            )
        }
    }

    val tcpSpeed: Int
        get() {
            if (mIjkVideoView.getMediaPlayer() is IjkMediaPlayer) {
                val tcpSpeed = (mIjkVideoView.getMediaPlayer() as IjkMediaPlayer).getTcpSpeed()
                // −1 maps to 0; otherwise the value is multiplied by 8, e.g. 125000 gives 1000000.
                if (tcpSpeed == -1L) {
                    return 0
                }
                return tcpSpeed.toInt() * 8
            }
            return 0
        }

    val videoCachedSize: Int
        get() {
            if (mIjkVideoView.getMediaPlayer() is IjkMediaPlayer) {
                val player = mIjkVideoView.getMediaPlayer() as IjkMediaPlayer
                val videoCachedSize = player.getVideoCachedBytes()
                val audioCachedSize = player.getAudioCachedBytes()
                // Sum of video and audio bytes, each truncated to Int first.
                return videoCachedSize.toInt() + audioCachedSize.toInt()
            }
            return 0
        }

    fun getVideoOutputFramesPerSecond(): Float {
        if (mIjkVideoView.getMediaPlayer() is IjkMediaPlayer) {
            return (mIjkVideoView.getMediaPlayer() as IjkMediaPlayer).getVideoOutputFramesPerSecond()
        }
        return 0f
    }

}
