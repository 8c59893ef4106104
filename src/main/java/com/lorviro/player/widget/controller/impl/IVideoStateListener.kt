package com.lorviro.player.widget.controller.impl

import com.lorviro.player.widget.enums.VideoError
import com.lorviro.player.widget.enums.VideoPlayState

/** Told each player state change; error is set only for STATE_ERROR. */
interface IVideoStateListener {
    fun onStateChanged(state: VideoPlayState, e: VideoError?)
}
