/*
 * Routes every call to the native or the fallback factory; the gate is read once, on the first
 * call, and that choice then holds for all later calls.
 */
package com.welririx.libnetwork.network.transport

import okhttp3.Call
import okhttp3.Request

internal class GateSwitchingCallFactory(
    private val nativeEnabled: () -> Boolean,
    private val fallback: Call.Factory,
    private val native: Call.Factory,
) : Call.Factory {
    private val selected by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        if (nativeEnabled.invoke()) {
            native
        } else {
            fallback
        }
    }

    override fun newCall(request: Request): Call = selected.newCall(request)
}
