/*
 * Looks up a host through a non-system okhttp Dns and turns the usable addresses into
 * TrimLocalDnsCandidates. forUrlWithinBudget takes the host from a URL, and forHostWithinBudget
 * first checks the skip rules. It then records the current network generation and runs forHost
 * through boundedLookups, passing the caller's wait limit and cancel check. Calling
 * invalidatePendingResults bumps the shared generation, so any lookup still in flight returns
 * null. Every step reports through an optional logger, and any errors the logger throws are
 * swallowed.
 */
package com.welririx.libnetwork.network.transport

import com.lorviro.network.TrimLocalDnsCandidates
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import okhttp3.Dns
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Resolves local DNS candidates through a custom resolver. Lookups are skipped
 * while a native proxy is active, when only the system resolver is available,
 * and for IP literals.
 */
internal object AndroidDnsLocalCandidates {
    /**
     * Volatile so a logger installed on one thread is seen by lookups on others.
     */
    @Volatile
    private var eventLogger: ((String) -> Unit)? = null

    // Runs preflight lookups so callers wait no longer than their budget.
    private val boundedLookups = BoundedDnsLookupService<TrimLocalDnsCandidates?>(budgetMillis = LOOKUP_BUDGET_MILLIS)

    /**
     * Counter of network changes, compared before and after a lookup to detect stale results.
     */
    private val networkGeneration = AtomicLong()

    fun currentGeneration(): Long = networkGeneration.get()

    fun installLogger(logger: ((String) -> Unit)?) {
        eventLogger = logger
    }

    /**
     * Returns the new generation so callers can tag later work with it.
     */
    fun invalidatePendingResults(): Long = networkGeneration.incrementAndGet().also { generation ->
        log("event=smartdns_generation outcome=invalidated generation=$generation")
    }

    internal fun forHost(
        dns: Dns?,
        host: String,
        isNativeProxyActive: Boolean,
    ): TrimLocalDnsCandidates? {
        val skipReason = when {
            isNativeProxyActive -> "proxy"
            dns == null || dns === Dns.SYSTEM -> "no_smartdns"
            host.isIpLiteral() -> "ip_literal"
            else -> null
        }
        if (skipReason != null) {
            log("event=smartdns_lookup host=$host outcome=skip reason=$skipReason")
            return null
        }

        val startedAt = System.nanoTime()
        // dns is non-null here because the null case returned above; runCatching turns a lookup
        // exception into a failure result instead of propagating it.
        val rawAddresses = runCatching { dns!!.lookup(host) }
        val filteredCandidates = rawAddresses.getOrNull()
            ?.mapNotNull { address ->
                address.hostAddress
                    ?.takeIf { value ->
                        // Drop scoped, wildcard and multicast addresses.
                        '%' !in value &&
                            !address.isAnyLocalAddress &&
                            !address.isMulticastAddress
                    }
            }
            ?.distinct()
            .orEmpty()
        // Outcome is failure on exception, empty when nothing survives filtering, otherwise
        // success; raw addresses are logged alongside the filtered ones.
        log(
            "event=smartdns_lookup host=$host outcome=${
                if (rawAddresses.isFailure) {
                    "failure"
                } else if (filteredCandidates.isEmpty()) {
                    "empty"
                } else {
                    "success"
                }
            } rawAddresses=${rawAddresses.getOrNull().orEmpty().mapNotNull(InetAddress::getHostAddress)} " +
                "candidates=$filteredCandidates elapsedMs=${elapsedMillis(startedAt)} " +
                "error=${rawAddresses.exceptionOrNull()?.message}",
        )
        // An empty candidate list becomes null, so callers never receive a candidate set with no
        // addresses.
        return filteredCandidates.takeIf { it.isNotEmpty() }?.let { TrimLocalDnsCandidates(host, it) }
    }

    fun forHostWithinBudget(
        dns: Dns?,
        host: String,
        isNativeProxyActive: Boolean,
        maxWaitMillis: Long = LOOKUP_BUDGET_MILLIS,
        isCancelled: () -> Boolean = { false },
    ): TrimLocalDnsCandidates? {
        val skipReason = when {
            isNativeProxyActive -> "proxy"
            dns == null || dns === Dns.SYSTEM -> "no_smartdns"
            host.isIpLiteral() -> "ip_literal"
            else -> null
        }
        if (skipReason != null) {
            log("event=smartdns_preflight host=$host outcome=skip reason=$skipReason")
            return null
        }
        val generation = currentGeneration()
        val startedAt = System.nanoTime()
        // Only used to label the outcome; e.g. maxWaitMillis 2000 gives budgetMs 750.
        val budgetMs = minOf(LOOKUP_BUDGET_MILLIS, maxWaitMillis)
        val lookedUp = boundedLookups.await(
            {
                // Results from an older network generation are discarded.
                forHost(dns, host, AndroidNetworkGate.isNativeProxyActive)
                    .takeIf { networkGeneration.get() == generation }
            },
            maxWaitMillis,
            isCancelled,
        )
        val latestGeneration = currentGeneration()
        // Drops the result if the generation moved while waiting, even if the lookup itself
        // finished.
        val candidates = lookedUp.takeUnless { latestGeneration != generation }
        // Order matters: a stale network wins over cancellation, and timeout is only reported when
        // nothing was returned and elapsed time reached budgetMs.
        val outcome = when {
            latestGeneration != generation -> "stale_network"
            isCancelled() -> "cancelled"
            candidates != null -> "success"
            elapsedMillis(startedAt) >= budgetMs -> "timeout"
            else -> "empty_or_rejected"
        }
        log(
            "event=smartdns_preflight host=$host outcome=$outcome generation=$generation " +
                "budgetMs=$budgetMs addresses=${candidates?.addresses.orEmpty()} " +
                "elapsedMs=${elapsedMillis(startedAt)}",
        )
        return candidates
    }

    fun forUrlWithinBudget(
        dns: Dns?,
        url: String,
        isCancelled: () -> Boolean = { false },
    ): TrimLocalDnsCandidates? {
        val urlHost = url.toHttpUrlOrNull()?.host
        if (urlHost == null) {
            log("event=smartdns_preflight outcome=skip reason=invalid_url")
            return null
        }
        return forHostWithinBudget(
            dns = dns,
            host = urlHost,
            isNativeProxyActive = AndroidNetworkGate.isNativeProxyActive,
            isCancelled = isCancelled,
        )
    }

    private fun elapsedMillis(startedAt: Long): Long =
        TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startedAt)

    private fun log(message: String) {
        runCatching { eventLogger?.invoke(message) }
    }

    const val LOOKUP_BUDGET_MILLIS = 750L
}

private fun String.isIpLiteral(): Boolean =
    if (':' in this) {
        true
    } else {
        split('.').let { parts ->
            parts.size == 4 && parts.all { part ->
                part.isNotEmpty() && part.toIntOrNull()?.let { value -> value in 0..255 } == true
            }
        }
    }
