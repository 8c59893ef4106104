/*
 * Serves as an OkHttp Dns that caches per-host results and checks each resolved address with a
 * pluggable validator. lookup first checks the cache, then resolves through addressLookup and
 * probes addresses in parallel batches through validateAddress. It falls back to the unvalidated
 * list, then stores the result only if no invalidation happened meanwhile. The cache map belongs
 * to each instance, but the generation counter is shared by every instance.
 */
package com.welririx.libnetwork.network

import com.welririx.libnetwork.network.interceptor.IpValidator
import java.net.InetAddress
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.Dns
import kotlinx.coroutines.Dispatchers

/**
 * DNS resolver that probes every resolved address and returns only the ones
 * that pass validation. If none validate it falls back to the full list.
 *
 * Results are cached per host for [cacheTtlMillis]. [invalidateAllCaches]
 * drops all cached results by bumping the network generation.
 */
class SmartDns(
    private val cacheTtlMillis: Long = TimeUnit.MINUTES.toMillis(5),
    val validationPath: String = "/trimfn",
    val https: Boolean = true,
    val port: String? = null,
    val maxParallelChecks: Int = 4,
) : Dns {

    /**
     * This is the default resolver, and the secondary constructor replaces it.
     */
    private var addressLookup: (String) -> List<InetAddress> = { hostname: String ->
        InetAddress.getAllByName(hostname).toList()
    }

    /**
     * Arguments arrive in the order ip, host, port, path, https; lookup passes this instance's
     * port, validationPath and https.
     */
    private var validateAddress: (String, String, String?, String, Boolean) -> Boolean =
        { ip: String, host: String, port: String?, path: String, https: Boolean ->
            IpValidator.validate(ip, host, port, path, https)
        }

    /**
     * Only the two functions are replaced; every other constructor parameter keeps its default
     * value (5-minute TTL, four parallel checks).
     */
    constructor(
        addressLookup: (String) -> List<InetAddress>,
        validateAddress: (String, String, String?, String, Boolean) -> Boolean,
    ) : this() {
        this.addressLookup = addressLookup
        this.validateAddress = validateAddress
    }

    companion object {
        /**
         * Because this counter is static, one increment invalidates entries in every instance
         * lazily: old entries fail the generation check in lookup.
         */
        private val networkGeneration = AtomicLong(0)

        @JvmStatic
        fun invalidateAllCaches() {
            networkGeneration.incrementAndGet()
        }
    }

    private val TAG = "SmartDns"

    data class CachedResult(
        val addresses: List<InetAddress>,
        val timestamp: Long,
        val networkGeneration: Long,
    )

    private val cache = ConcurrentHashMap<String, CachedResult>()

    /**
     * Clears this instance's cache right away and also invalidates the caches of all other
     * instances.
     */
    fun invalidateCache() {
        invalidateAllCaches()
        cache.clear()
    }

    override fun lookup(hostname: String): List<InetAddress> {
        val now = System.currentTimeMillis()
        val currentGeneration = networkGeneration.get()
        // With a 300000 ms TTL, an entry stamped at 1000 is returned at 250000 but not at 301000,
        // because 300000 is not less than the TTL.
        cache[hostname]?.takeIf {
            it.networkGeneration == currentGeneration &&
                now - it.timestamp < cacheTtlMillis
        }?.let {
            return it.addresses
        }
        val allAddresses = addressLookup(hostname)

        val scope = CoroutineScope(Dispatchers.IO)
        // The list is synchronized because launched validations in the same batch may add to it
        // concurrently.
        val results = Collections.synchronizedList(ArrayList<InetAddress>())

        // Checks addresses in batches of maxParallelChecks and stops after the first batch that yields a working one.
        runBlocking {
            // For example, ten addresses with maxParallelChecks 4 form batches of 4, 4 and 2. A
            // value of zero makes chunked throw.
            allAddresses.chunked(maxParallelChecks).forEach { chunk ->
                val jobs = chunk.map { address ->
                    scope.launch {
                        if (validateAddress(
                                address.hostAddress!!,
                                hostname,
                                port,
                                validationPath,
                                https,
                            )
                        ) {
                            results.add(address)
                        }
                    }
                }
                // Waiting for every job means one batch can add several validated addresses.
                jobs.joinAll()
                if (results.isNotEmpty()) return@runBlocking
            }
        }

        // An empty resolution stays empty here and is cached as an empty list.
        if (results.isEmpty()) {
            results.addAll(allAddresses)
        }

        val result = results.toList()
        // The entry keeps the start time of the lookup, so its TTL counts from before probing. If
        // the generation changed during probing, nothing is stored.
        if (networkGeneration.get() == currentGeneration) {
            cache[hostname] = CachedResult(result, now, currentGeneration)
        }
        return result
    }
}
