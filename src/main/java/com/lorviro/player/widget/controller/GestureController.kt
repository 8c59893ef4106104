/*
 * Drives the seek bar of a video view: a timer reads the play position twice a second, updates
 * the bar and tells the sync listener the position and duration; forward and back steps move a
 * pending target that is sought a moment after the last step.
 */
package com.lorviro.player.widget.controller

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.SeekBar
import com.lorviro.player.widget.controller.factory.PlayerFactory
import com.lorviro.player.widget.controller.impl.ISeekControllerListener
import java.util.Locale
import unnamed.NoArgCallback

class GestureController(val activity: Activity?, val factory: PlayerFactory) {
    private val handler = Handler(Looper.getMainLooper())
    private var seekBar: SeekBar? = null
    private var syncListener: ISeekControllerListener? = null
    private val updateTimeListeners = ArrayList<NoArgCallback>()

    /** Target of pending forward/back steps in ms, -1 when none. */
    private var pendingTarget = -1L

    private val ticker = object : Runnable {
        override fun run() {
            updateProgress()
            handler.postDelayed(this, 500L)
        }
    }

    private val applySeek = Runnable {
        val target = pendingTarget
        pendingTarget = -1L
        if (target >= 0) factory.ijkVideoView.seekTo(target.toInt(), "key_seek")
    }

    init {
        handler.post(ticker)
    }

    fun setSyncProgressListener(listener: ISeekControllerListener?) {
        syncListener = listener
    }

    fun setUpdateTimeListener(listener: NoArgCallback) {
        updateTimeListeners.add(listener)
    }

    fun setSeekBar(bar: SeekBar) {
        seekBar = bar
        bar.max = 1000
    }

    /** Moves the pending target by ms (forward or back) and shows it; the seek follows shortly. */
    fun setForwardAndRetreat(forward: Boolean, ms: Int) {
        val view = factory.ijkVideoView
        val duration = view.duration.toLong()
        val base = if (pendingTarget >= 0) pendingTarget else view.currentPosition.toLong()
        var target = base + if (forward) ms else -ms
        if (duration > 0) target = target.coerceIn(0L, duration - 1000L.coerceAtMost(duration))
        if (target < 0) target = 0
        pendingTarget = target
        updateSeekProgress(target, duration)
        handler.removeCallbacks(applySeek)
        handler.postDelayed(applySeek, 600L)
    }

    /** Shows a position on the bar and tells the listener. */
    fun updateSeekProgress(position: Long, duration: Long) {
        val bar = seekBar
        if (bar != null && duration > 0) {
            bar.progress = (position * bar.max / duration).toInt()
            val buffered = factory.ijkVideoView.bufferPercentage
            bar.secondaryProgress = buffered * bar.max / 100
        }
        syncListener?.syncProgress(bar?.progress ?: 0, bar?.secondaryProgress ?: 0)
        syncListener?.syncTime(position, duration, format(position), format(duration))
    }

    /** Reads the player's position (or the pending target) and shows it. */
    fun updateProgress() {
        val view = factory.ijkVideoView
        val position = if (pendingTarget >= 0) pendingTarget else view.currentPosition.toLong()
        val duration = view.duration.toLong()
        if (duration > 0) updateSeekProgress(position, duration)
        for (listener in updateTimeListeners) listener()
    }

    fun release() {
        handler.removeCallbacks(ticker)
        handler.removeCallbacks(applySeek)
    }

    private fun format(ms: Long): String {
        val total = (if (ms < 0) 0 else ms) / 1000
        val h = total / 3600
        val m = total % 3600 / 60
        val s = total % 60
        return if (h > 0) String.format(Locale.US, "%02d:%02d:%02d", h, m, s) else String.format(Locale.US, "%02d:%02d", m, s)
    }
}
