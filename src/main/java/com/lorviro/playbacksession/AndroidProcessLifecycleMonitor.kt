/*
 * Forwards lifecycle start and stop callbacks to the coordinator handler as ProcessStateTask
 * posts, code zero for start and one for stop. State handling therefore runs on that handler's
 * thread, in posting order, rather than inside the lifecycle callback.
 */
package com.lorviro.playbacksession

import android.os.Handler

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import unnamed.DelegatingHandler
import unnamed.ProcessStateTask

class AndroidProcessLifecycleMonitor(
    @JvmField val coordinatorHandler: Handler
) : DefaultLifecycleObserver {
    @JvmField
    var started: Boolean = false
    @JvmField
    var listener: DelegatingHandler? = null

    override fun onStart(owner: LifecycleOwner) {
        coordinatorHandler.post(ProcessStateTask(this, zero))
    }

    override fun onStop(owner: LifecycleOwner) {
        coordinatorHandler.post(ProcessStateTask(this, one))
    }

    companion object {
        private const val zero: Int = 0
        private const val one: Int = 1
    }
}
