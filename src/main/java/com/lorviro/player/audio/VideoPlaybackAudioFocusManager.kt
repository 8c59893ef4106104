/*
 * Callers take Lease handles and release them, and the count of live lease ids decides when focus
 * changes hands. Only an acquire that finds the set empty calls requestFocus, and the controller
 * is stored only if that succeeds. Release removes an id, and the removal that empties the set
 * calls abandonFocus on the stored controller. The Context overload first creates the shared
 * SessionCoordinator if it is missing, then supplies a fresh ApplicationFocusController.
 */
package com.lorviro.player.audio

import android.content.Context

import java.util.UUID

import unnamed.PlaybackFocusRequest
import unnamed.FocusRequestListener
import unnamed.FocusRequestRegistry
import unnamed.FocusRunnable
import unnamed.ListUtils
import unnamed.NetworkHelper
import unnamed.FocusRequestLease
import unnamed.ReferenceDispatcher
import unnamed.SessionAction
import unnamed.SessionCoordinator

/**
 * Shares one audio focus request among all active video playback leases: focus is requested
 * with the first lease and abandoned when the last lease is released.
 */
class VideoPlaybackAudioFocusManager {
    /**
     * Guards activeLeaseIds, nextLeaseId and activeFocusController together, so count checks and
     * focus changes stay consistent.
     */
    private val lock = Any()
    private val activeLeaseIds = HashSet<Long>()
    /**
     * Increases by one per lease, so a released id is not handed out again.
     */
    private var nextLeaseId = 1L
    /**
     * Set when the first lease is granted and cleared when the last one is released.
     */
    private var activeFocusController: FocusController? = null

    fun activeLeaseCount(): Int = synchronized(lock) { activeLeaseIds.size }

    fun acquire(context: Context): Lease? {
        val applicationContext = context.applicationContext
        // Creates the shared coordinator once, on first use.
        if (NetworkHelper.coordinator == null) {
            // The second null check inside the lock stops two racing first callers from each
            // building a coordinator.
            synchronized(NetworkHelper.instance) {
                if (NetworkHelper.coordinator == null) {
                    val coordinator = SessionCoordinator(applicationContext.applicationContext)
                    coordinator.execute(SessionAction(coordinator, 3))
                    // Published only after SessionAction code 3 has been handed to execute.
                    NetworkHelper.coordinator = coordinator
                }
            }
        }
        // A new controller is built on every call, but it is used only when no lease is active.
        // Otherwise it is dropped without requesting focus.
        return acquire(ApplicationFocusController())
    }

    fun acquire(activeFocusController: FocusController): Lease? {
        synchronized(lock) {
            if (activeLeaseIds.isEmpty()) {
                // A refusal returns null before any id is consumed, so the set stays empty and the
                // next acquire retries.
                if (!activeFocusController.requestFocus()) return null
                this.activeFocusController = activeFocusController
            }
            val leaseId = nextLeaseId
            nextLeaseId += 1L
            activeLeaseIds.add(leaseId)
            return Lease(this, leaseId)
        }
    }

    private fun release(leaseId: Long) {
        synchronized(lock) {
            // Unknown or already removed ids, and any release that leaves other leases, return
            // here. Only the removal that empties the set abandons focus.
            if (!activeLeaseIds.remove(leaseId) || activeLeaseIds.isNotEmpty()) return
            val controller = activeFocusController
            // Cleared before abandoning, so the next first acquire stores its own controller.
            activeFocusController = null
            controller?.abandonFocus()
        }
    }

    /** Handle returned by [acquire]; releasing it more than once has no effect. */
    class Lease internal constructor(
        private var manager: VideoPlaybackAudioFocusManager?,
        private val leaseId: Long
    ) {
        fun release() {
            // Taking and nulling manager under the lease's own monitor lets only one of several
            // concurrent release calls get it. The manager's lock is taken afterwards, outside
            // that monitor.
            val actualManager = synchronized(this) {
                val current = manager
                manager = null
                current
            } ?: return
            actualManager.release(leaseId)
        }
    }

    interface FocusController {
        fun requestFocus(): Boolean

        fun abandonFocus()
    }

    class ApplicationFocusController internal constructor() : FocusController {
        private var lease: FocusRequestLease? = null

        /**
         * Registers a request under a random UUID and notifies every listener's coordinator with
         * code 0. If any step throws, it rolls back and rethrows, so when it returns it always
         * returns true.
         */
        override fun requestFocus(): Boolean {
            val registry = FocusRequestRegistry.instance
            val id = UUID.randomUUID().toString()
            val request = PlaybackFocusRequest(id)
            val listeners = synchronized(registry.lock) {
                registry.requests.put(id, request)
                // The listener snapshot is taken under the registry lock, so the calls below run
                // without holding it.
                ListUtils.toList(registry.listeners)
            }
            val notified = ArrayList<FocusRequestListener>()
            try {
                for (listener in listeners) {
                    // Recorded before execute, so a listener whose execute throws is also sent the
                    // undo.
                    notified.add(listener)
                    val coordinator = listener.coordinator
                    coordinator.execute(FocusRunnable(coordinator, request, 0))
                }
            } catch (e: Throwable) {
                synchronized(registry.lock) {
                    registry.requests.remove(request.id)
                }
                // Undo the notifications already sent, newest first, ignoring their failures.
                for (listener in notified.asReversed()) {
                    runCatching {
                        val coordinator = listener.coordinator
                        coordinator.execute(FocusRunnable(coordinator, request, 1))
                    }
                }
                throw e
            }
            // abandonFocus later fires this object's onRelease once.
            lease = FocusRequestLease(request, ReferenceDispatcher(registry))
            return true
        }

        override fun abandonFocus() {
            val lease = this.lease
            if (lease != null) {
                // compareAndSet ensures onRelease runs at most once for this request, even if
                // something else also releases it.
                if (lease.cancelled.compareAndSet(false, true)) {
                    lease.releaseHandler.invoke(lease.request)
                }
                this.lease = null
            }
        }
    }

    companion object {
        /**
         * All callers share this one manager, so lease counting is process-wide.
         */
        private val INSTANCE = VideoPlaybackAudioFocusManager()

        @JvmStatic
        fun getInstance(): VideoPlaybackAudioFocusManager = INSTANCE
    }
}
