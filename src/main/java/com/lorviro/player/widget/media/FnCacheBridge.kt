/*
 * Implements the native player's cache callbacks by keeping one streaming session per cache key in
 * StreamSessionRegistry.sessions. Open builds a session from a pending config taken from
 * SessionReleaser, or else from the call's own arguments. It runs the session and registers it
 * only if run() returned 0 and the key's CacheStore state was not closed in the meantime. Read and
 * seek look the session up by key and turn any exception into an error code, -5 by default. Close
 * marks the state closed first, then removes the session, the pending config and the state.
 */
package com.lorviro.player.widget.media

import com.welririx.libnetwork.network.StreamingHttpClientFactory
import tv.danmaku.ijk.media.player.misc.IFNCacheBridge
import unnamed.CacheKeyInfo
import unnamed.CachePolicy
import unnamed.CacheStore
import unnamed.ConditionSupplier
import unnamed.ConnectionPolicy
import unnamed.ConnectionTimeouts
import unnamed.DbUtil
import unnamed.Defaults
import unnamed.EvictionPolicy
import unnamed.FetchMode
import unnamed.FileCacheIndex
import unnamed.HeaderFactory
import unnamed.Logs
import unnamed.ReadMode
import unnamed.SessionReleaser
import unnamed.StreamSessionRegistry
import unnamed.StringHelper
import unnamed.FnCacheTaskLog
import java.io.File
import java.security.MessageDigest

object FnCacheBridge : IFNCacheBridge {
    /**
     * Returns 0 when a session opens or already exists for the key, the non-zero run() result as
     * is, and -5 on any refusal or exception. The whole call is serialized on the registry class,
     * and per key on the state's lock.
     */
    override fun onFnCacheOpen(
        url: String,
        cacheDir: String?,
        cacheKey: String,
        cacheReplacement: String?,
        cacheStrategy: String?,
        headerNames: Array<String>?,
        headerValues: Array<String?>?
    ): Int = synchronized(StreamSessionRegistry::class.java) {
        val logger = Logs.logger
        val requestUrl = url
        val elapsedStartNs = System.nanoTime()
        val state = CacheStore.find(cacheKey)
        // A key that contains the connection marker is opened only when a CacheStore state was
        // already set up for it.
        if (StringHelper.contains(cacheKey, ".__connection__.", false) && state == null) {
            return -5
        }
        // When no state exists, the registry object serves as the lock, so opens without state are
        // serialized too.
        synchronized(state?.lock ?: StreamSessionRegistry) {
            try {
                // The labelled returns inside this block leave the whole method, but the finally
                // below still runs.
                val openOutcome = runCatching {
                    // A close that came first has set closed, so no session is built.
                    if (state != null && state.cancelled) {
                        return@onFnCacheOpen -5
                    }
                    if (StreamSessionRegistry.sessions.containsKey(cacheKey)) {
                        return@onFnCacheOpen 0
                    }
                    // With no pending config, every setting below falls back to the call's
                    // arguments or to fixed defaults.
                    val config = SessionReleaser.takeConfig(cacheKey)
                    val dir = File(cacheDir ?: "")
                    // The directory is unusable when the path is a regular file or cannot be
                    // created; an existing directory must also be writable.
                    val cacheDirUnavailable = if (dir.exists() && !dir.isDirectory) {
                        true
                    } else if (!dir.exists()) {
                        !dir.mkdirs()
                    } else {
                        false
                    }
                    if (cacheDirUnavailable || !dir.canWrite()) {
                        val loggerRef = FnCacheTaskLog.logger
                        loggerRef.log("fncache open failed: cache dir unavailable key=$cacheKey dir=$cacheDir")
                        return@onFnCacheOpen -5
                    }
                    // Pairs names with values up to the shorter array and drops blank names; with
                    // duplicate names, associate keeps the last value.
                    val result = if (headerNames != null && headerValues != null) {
                        (0 until minOf(headerNames.size, headerValues.size))
                            .filter { !StringHelper.isBlank(headerNames[it]) }
                            .associate { index ->
                                headerNames[index] to headerValues[index]
                            }
                    } else {
                        HeaderFactory.reset()
                        emptyMap<String, String?>()
                    }
                    // A state snapshot may replace both the headers and the URL given to the
                    // session.
                    val headerSnapshot = state?.updateHeaders(result.mapValues { it.value.orEmpty() })
                    val effectiveHeaders = headerSnapshot?.headers ?: result
                    val resolvedTaskKey = config?.connectionKey
                        ?: StringHelper.substringBefore(cacheKey, ".__connection__.")
                    val resolvedUrl = headerSnapshot?.url ?: config?.url ?: requestUrl
                    // The lowercase hex SHA-256 of the task key, 64 characters long, names the
                    // cache files, for example the .meta file below.
                    val requestHash = MessageDigest.getInstance("SHA-256")
                        .digest(resolvedTaskKey.toByteArray(Charsets.UTF_8))
                        .joinToString("") { byte -> "%02x".format(byte) }
                    val index = FileCacheIndex(dir)
                    val resolvedReadMode = if (config != null) {
                        config.readMode
                    } else {
                        // Matches cacheStrategy against each mode's key, ignoring case; a null or
                        // unknown value gives RANGED.
                        ReadMode.values().firstOrNull { strategy ->
                            strategy.key.equals(cacheStrategy, ignoreCase = true)
                        } ?: ReadMode.RANGED
                    }
                    val resolvedEviction = if (config != null) {
                        config.eviction
                    } else {
                        // Matches cacheReplacement in the same way; a null or unknown value gives
                        // BLOCK_LRU.
                        EvictionPolicy.values().firstOrNull { policy ->
                            policy.key.equals(cacheReplacement, ignoreCase = true)
                        } ?: EvictionPolicy.BLOCK_LRU
                    }
                    val resolvedPolicy = config?.fetchPolicy ?: ConnectionPolicy.DEFAULT
                    // A positive configured thread count wins; otherwise whole-task reads use 1
                    // thread and all other modes use 2.
                    val resolvedThreads = if (config != null && config.threads > 0) {
                        config.threads
                    } else if (resolvedReadMode == ReadMode.WHOLE_TASK) {
                        1
                    } else {
                        2
                    }
                    val constructServiceBinding = StreamingHttpClientFactory.get(resolvedUrl, 0L, 0L, 0L, true)
                    val cachePolicy = CachePolicy(dir, requestHash)
                    // The defaults for fetch mode and warmup follow the read mode. For example,
                    // WHOLE_TASK without a config gives FetchMode.WHOLE_TASK and a 10_000 ms
                    // warmup, while other modes give FETCH_FIRST and 0.
                    val currentState = CacheKeyInfo(
                        cacheKey,
                        resolvedUrl,
                        constructServiceBinding,
                        resolvedTaskKey,
                        requestHash,
                        dir,
                        File(dir, "$requestHash.meta"),
                        cachePolicy,
                        index,
                        effectiveHeaders,
                        config?.startOffset ?: 0L,
                        config?.endOffset ?: 0L,
                        config?.queueDepth ?: 0,
                        resolvedReadMode,
                        resolvedEviction,
                        config?.fetchMode ?: if (resolvedReadMode == ReadMode.WHOLE_TASK) {
                            FetchMode.WHOLE_TASK
                        } else {
                            FetchMode.FETCH_FIRST
                        },
                        1048576L,
                        config?.warmupMs ?: if (resolvedReadMode == ReadMode.WHOLE_TASK) {
                            10_000L
                        } else {
                            0L
                        },
                        resolvedPolicy,
                        resolvedThreads,
                        config?.flag ?: false,
                        config?.bytesLimit ?: 0L,
                        config?.timeouts ?: ConnectionTimeouts(0L),
                        config?.flag2 ?: false,
                        ConditionSupplier(state, config, 0)
                    )
                    // If run() throws, the half-built session is closed, with any failure in that
                    // close ignored, before the exception reaches runCatching.
                    val openResult = try {
                        currentState.run()
                    } catch (e: Exception) {
                        runCatching { currentState.close() }
                        throw e
                    }
                    // A non-zero result closes the session and drops the CacheStore state, and that
                    // result is returned to the caller.
                    if (openResult != 0) {
                        runCatching { currentState.close() }
                        CacheStore.remove(cacheKey)
                    } else if (state?.cancelled == true) {
                        currentState.close()
                        return@onFnCacheOpen -5
                    } else {
                        // Only a successful, still-open session becomes visible to read, seek and
                        // close, is hooked to the state and gets cleanup scheduled.
                        StreamSessionRegistry.sessions[cacheKey] = currentState
                        state?.setUpdater(currentState::updateRequest)
                        StreamSessionRegistry.ensureCleanupScheduled()
                    }
                    logger.log(
                        "fncache runtime open taskKey=$resolvedTaskKey result=$openResult length=${currentState.length} cached=${currentState.isCached()} sourceConfigHit=${config != null} elapsedMs=${(System.nanoTime() - elapsedStartNs) / 1_000_000L}"
                    )
                    openResult
                }
                val openError = openOutcome.exceptionOrNull()
                if (openError != null) {
                    FnCacheTaskLog.logger.log("fncache runtime open exception key=$cacheKey error=$openError")
                }
                // Any exception thrown in the block maps to -5.
                openOutcome.getOrDefault(-5)
            } finally {
                // Whatever the outcome, a key left without a registered session loses its
                // CacheStore state, and this includes the early -5 returns.
                if (!StreamSessionRegistry.sessions.containsKey(cacheKey)) {
                    CacheStore.remove(cacheKey)
                }
            }
        }
    }

    /**
     * Returns the session's read result, or -5 when no session exists or read throws; a thrown 401
     * is first turned into the special code handled below.
     */
    override fun onFnCacheRead(cacheKey: String, data: ByteArray, size: Int): Int {
        val activeSession = StreamSessionRegistry.sessions[cacheKey]
        if (activeSession == null) {
            FnCacheTaskLog.logger.log("fncache runtime read failed: missing session key=$cacheKey size=$size")
            return -5
        }
        val readResult = runCatching { activeSession.read(data, size) }
        val readException = readResult.exceptionOrNull()
        // -825242872 marks a source that answered HTTP 401.
        val bytesRead = if (readException != null) {
            Defaults.log(
                "fncache_read_failed " +
                    "type=${readException.javaClass.simpleName} " +
                    "http=${DbUtil.statusCodeOf(readException) ?: 0} " +
                    "code=${if (DbUtil.statusCodeOf(readException) == 401) -825242872 else -5}"
            )
            FnCacheTaskLog.logger.log(
                "fncache runtime read exception key=$cacheKey size=$size error=${readException.stackTraceToString()}"
            )
            if (DbUtil.statusCodeOf(readException) == 401) {
                -825242872
            } else {
                -5
            }
        } else {
            readResult.getOrThrow()
        }
        // The 401 code never reaches the caller: the key is touched in the registry, the session
        // is released and -5 is returned.
        if (bytesRead == -825242872) {
            StreamSessionRegistry.touch(cacheKey)
            activeSession.release()
            return -5
        }
        // A -5 result releases the session, whether read() returned it or it came from an
        // exception.
        if (bytesRead == -5) activeSession.release()
        return bytesRead
    }

    /**
     * Returns the session's new position, or -5 when the key has no session or seek throws; unlike
     * read, a failure does not release the session.
     */
    override fun onFnCacheSeek(cacheKey: String, offset: Long, whence: Int): Long {
        val activeSession = StreamSessionRegistry.sessions[cacheKey]
        if (activeSession == null) {
            val loggerRef = FnCacheTaskLog.logger
            loggerRef.log("fncache runtime seek failed: missing session key=$cacheKey offset=$offset whence=$whence")
            return -5L
        }
        val result = runCatching { activeSession.seek(offset, whence) }
        val error = result.exceptionOrNull()
        if (error != null) {
            val loggerRef = FnCacheTaskLog.logger
            loggerRef.log(
                "fncache runtime seek exception key=$cacheKey offset=$offset whence=$whence error=${error.stackTraceToString()}"
            )
        }
        return result.getOrDefault(-5L)
    }

    override fun onFnCacheClose(cacheKey: String) {
        val state = CacheStore.find(cacheKey)
        // Setting closed before the lock is taken lets an open that holds the lock see it after
        // run() and discard its session.
        state?.cancelled = true
        synchronized(state?.lock ?: StreamSessionRegistry) {
            val session = StreamSessionRegistry.sessions.remove(cacheKey)
            try {
                session?.close()
            } finally {
                SessionReleaser.takeConfig(cacheKey)
                CacheStore.remove(cacheKey)
                StreamSessionRegistry.cancelCleanupIfIdle()
            }
            if (session != null) {
                Logs.logger.log("fncache session closed key=$cacheKey reason=protocol_close")
            }
        }
    }
}
