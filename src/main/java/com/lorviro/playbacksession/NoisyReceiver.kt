/*
 * Handles only the audio-becoming-noisy broadcast. It stamps the monitor with a time 1500 ms ahead
 * on the elapsed-realtime clock, then posts a DeferredTaskRunnable with code zero onto the
 * monitor's handler.
 */
package com.lorviro.playbacksession

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.SystemClock

import unnamed.AudioRouteMonitor
import unnamed.DeferredTaskRunnable

class NoisyReceiver(
    private val monitor: AudioRouteMonitor
) : BroadcastReceiver() {
    companion object {
        const val zero = 0
    }

    override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {
        // A null intent and every other action return before any state changes.
        if (intent?.action != AudioManager.ACTION_AUDIO_BECOMING_NOISY) return
        monitor.lastUpdateMillis = SystemClock.elapsedRealtime() + 1500L
        monitor.callbackHandler.post(DeferredTaskRunnable(kind = zero, payload = monitor))
    }
}
