/*
 * Remembers the last DNS network snapshot and, under a lock, reports whether a new one differs by
 * data-class equality, keeping it if so.
 */
package com.welririx.libnetwork.network.transport

/** Tracks the last observed DNS network snapshot and reports changes. */
internal class AndroidDnsNetworkChangeTracker(initial: AndroidDnsNetworkSnapshot) {
    private var last = initial

    @Synchronized
    fun observe(snapshot: AndroidDnsNetworkSnapshot): Boolean {
        if (snapshot == last) return false
        last = snapshot
        return true
    }
}
