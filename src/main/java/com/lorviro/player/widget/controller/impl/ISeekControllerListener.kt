package com.lorviro.player.widget.controller.impl

/** Told the play position: progress of the seek bar and the position and duration as texts. */
interface ISeekControllerListener {
    fun syncProgress(progress: Int, secondaryProgress: Int)

    fun syncTime(position: Long, duration: Long, positionStr: String, durationStr: String)
}
