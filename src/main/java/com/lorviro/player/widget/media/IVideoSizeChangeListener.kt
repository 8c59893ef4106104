package com.lorviro.player.widget.media

/** Told the video's size and the size it is displayed at. */
interface IVideoSizeChangeListener {
    fun onVideoSizeChanged(width: Int, height: Int, videoWidth: Int, videoHeight: Int)
}
