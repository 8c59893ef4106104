/*
 * Each reflective lookup is resolved once and cached, and becomes null if the gate class or method
 * is absent. The public calls then degrade to false and to the supplied client instead of
 * throwing.
 */
package com.lorviro.player.widget.media.exo.core.source.data

import java.lang.reflect.Method
import okhttp3.Call
import okhttp3.OkHttpClient

/**
 * 通过反射延迟绑定到 `:libnetwork` 模块中的 AndroidNetworkGate。
 */
internal object MediaNetworkTransport {
    private const val GATE_CLASS = "com.welririx.libnetwork.network.transport.AndroidNetworkGate"

    private val gateType: Class<*>? by lazy {
        runCatching { Class.forName(GATE_CLASS) }.getOrNull()
    }

    private val enabledMethod: Method? by lazy {
        runCatching {
            gateType?.getMethod("isNativeTransportEnabled")
        }.getOrNull()
    }

    /**
     * The parameter types must match exactly, including primitive boolean; both gate methods are
     * invoked with a null receiver, so they must be static.
     */
    private val switchingFactoryMethod: Method? by lazy {
        runCatching {
            gateType?.getMethod(
                "switchingCallFactory",
                OkHttpClient::class.java,
                List::class.java,
                Boolean::class.javaPrimitiveType
            )
        }.getOrNull()
    }

    fun isNativeTransportEnabled(): Boolean {
        return runCatching {
            enabledMethod?.invoke(null) as? Boolean
        }.getOrDefault(false) == true
    }

    fun switchingCallFactory(fallbackClient: OkHttpClient, trustAllCertificates: Boolean = false): Call.Factory {
        return runCatching {
            // Passes an empty interceptor list; a thrown exception or a result that is not a
            // Call.Factory also falls back to fallbackClient.
            switchingFactoryMethod?.invoke(
                null,
                fallbackClient,
                emptyList<okhttp3.Interceptor>(),
                trustAllCertificates
            ) as? Call.Factory
        }.getOrNull() ?: fallbackClient
    }
}
