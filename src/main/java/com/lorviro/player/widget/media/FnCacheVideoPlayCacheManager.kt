/*
 * Turns a playback URL into an "fncache:" URL served through a local cache, working on one
 * background thread and delivering the result on an executor the caller chooses. prepare copies
 * the options and queues resolveUrl. resolveUrl builds or updates the shared cache instance in
 * playCache, checks disk space and quotas, picks a download plan from the schedule profile, and
 * registers the resulting task in CacheStore and ConnectionRegistry. The connection key and
 * directory it writes back into the option copy are what PreparedSource carries, and
 * PreparedSource.discard removes those registrations. release cancels pending work and tears the
 * cache down on the same worker thread, while originalUrl maps a resolved URL back to its source.
 */
package com.lorviro.player.widget.media

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build

import java.io.File
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.Executors

import unnamed.CacheEntry
import unnamed.CacheStore
import unnamed.ConnectionRegistry
import unnamed.DebugLog
import unnamed.PlayCache
import unnamed.DiskUsage
import unnamed.EvictionMode
import unnamed.FillMode
import unnamed.FnCacheRequestSnapshot
import unnamed.FnCacheScheduleConfig
import unnamed.FnCacheTaskConfig
import unnamed.NetworkChangeCallback
import unnamed.NetworkMonitor2
import unnamed.PlanConfig
import unnamed.PlayCacheEngine
import unnamed.PrefetchOptions
import unnamed.PrefetchRate
import unnamed.ScheduleProfile
import unnamed.SeekMode
import unnamed.FnCacheTaskLog

class FnCacheVideoPlayCacheManager {
    private var playCache: PlayCache? = null
    /**
     * profile, adaptiveEnabled and forwardBytes record the settings playCache was built with. A
     * difference in any of them makes resolveUrl rebuild the instance, while other option changes
     * are applied to it in place.
     */
    private var profile: ScheduleProfile? = null
    private var adaptiveEnabled = false
    /**
     * Long.MAX_VALUE is only a starting value; the first resolve rebuilds anyway because playCache
     * is still null.
     */
    private var forwardBytes = Long.MAX_VALUE
    /**
     * Built on the companion's single-thread prepareWorker, which release also uses for teardown.
     */
    private val preparations: FnCachePreparationQueue<PreparedSource> = FnCachePreparationQueue(prepareWorker)

    fun interface OnPrepared {
        fun onPrepared(source: PreparedSource)
    }

    fun interface OnFailure {
        fun onFailure(error: Exception)
    }

    /**
     * Drops pending preparation work only; the cache instance stays alive until release.
     */
    fun cancelPreparation() {
        preparations.cancel()
    }

    fun prepare(
        context: Context,
        originUrl: String,
        option: IjkOption,
        delivery: Executor,
        ready: OnPrepared,
        failed: OnFailure
    ) {
        // The headers are copied into a new map, so later edits to the caller's map do not reach
        // the background task.
        val option = option.copy(playerHeaders = option.playerHeaders?.toMap())
        // The background task keeps the application context rather than the context that was
        // passed in.
        val context = context.applicationContext
        // Inside the task, resolveUrl runs before option.fnCacheConnectionKey and fnCacheDir are
        // read, because constructor arguments are evaluated left to right. resolveUrl writes those
        // fields on this copy, so that order must be kept.
        preparations.submit(
            delivery = delivery,
            prepare = { PreparedSource(resolveUrl(context, originUrl, option), option.fnCacheConnectionKey, option.fnCacheDir) },
            discard = PreparedSource::discard,
            ready = ready::onPrepared,
            failed = failed::onFailure
        )
    }

    private fun resolveUrl(context: Context, originUrl: String, option: IjkOption): String {
        // Cleared first so the PreparedSource only carries a connection registered by this call. A
        // null or blank fnCacheKey returns the origin URL with no caching.
        option.fnCacheConnectionKey = null
        val taskKey = option.fnCacheKey?.takeUnless { it.isBlank() } ?: return originUrl
        val schedule = profileFrom(option.fnCacheScheduleProfile)
        var resolved = originUrl
        val directory = playCache
        // The first call always enters this branch because playCache is null.
        if (directory == null || profile != schedule || adaptiveEnabled != option.fnCacheAdaptivePrefetchEnabled || forwardBytes != option.fnCacheForwardPrefetchBytes) {
            // The old engine is released before a new instance replaces it.
            directory?.cache?.release()
            val maxSizeBytes = option.fnCacheMaxSizeBytes
            val maxTotalSizeBytes = option.fnCacheMaxTotalSizeBytes
            // Negative limits make require throw IllegalArgumentException, which ends this resolve
            // with no cache instance change.
            require(maxTotalSizeBytes >= 0L)
            val prefetchEnabled = option.fnCachePrefetchEnabled
            val adaptivePrefetchEnabled = option.fnCacheAdaptivePrefetchEnabled
            val forwardPrefetchBytes = option.fnCacheForwardPrefetchBytes
            require(forwardPrefetchBytes >= 0L)
            val cellularPrefetchBytes = option.fnCacheCellularPrefetchBytes
            require(cellularPrefetchBytes >= 0L)
            val rateBytesPerSecond = PrefetchRate.normalize(option.fnCachePrefetchRateBytesPerSecond)
            val filePageControlEnabled = option.fnCacheFilePageControlEnabled
            val maxTaskCount = option.fnCacheMaxTaskCount
            val businessKey = "video".trim()
            require(businessKey.isNotEmpty()) { "TrimPlayCache businessKey must not be empty." }
            val engine = PlayCacheEngine(businessKey, schedule)
            val applicationContext = context.applicationContext
            val rootDirectory = File(context.applicationContext.cacheDir, "playcache")
            // Folder name derived from the business key; falls back to its SHA-256 hex when nothing usable is left.
            val folderName = Regex("[^A-Za-z0-9._-]").replace(businessKey, "_").trim('.', '_', '-').ifEmpty {
                MessageDigest.getInstance("SHA-256").digest(businessKey.toByteArray()).joinToString("") { "%02x".format(it) }
            }
            // With the business key "video", which has only allowed characters, this is
            // cacheDir/playcache/video/fn_cache.
            val cacheDirectory = File(File(rootDirectory, folderName), "fn_cache")
            val prefetchOptions = PrefetchOptions(cellularPrefetchBytes, rateBytesPerSecond, forwardPrefetchBytes, prefetchEnabled, adaptivePrefetchEnabled)
            playCache = PlayCache(applicationContext, businessKey, engine, cacheDirectory, maxSizeBytes, maxTaskCount, schedule, maxTotalSizeBytes, prefetchOptions, filePageControlEnabled)
            profile = schedule
            adaptiveEnabled = option.fnCacheAdaptivePrefetchEnabled
            forwardBytes = option.fnCacheForwardPrefetchBytes
        } else {
            val maxSizeBytes = option.fnCacheMaxSizeBytes
            val maxTaskCount = option.fnCacheMaxTaskCount
            val maxTotalSizeBytes = option.fnCacheMaxTotalSizeBytes
            val prefetchEnabled = option.fnCachePrefetchEnabled
            val cellularPrefetchBytes = option.fnCacheCellularPrefetchBytes
            val prefetchRate = option.fnCachePrefetchRateBytesPerSecond
            val filePageControlEnabled = option.fnCacheFilePageControlEnabled
            val minFreeSpaceBytes = directory.minFreeSpaceBytes
            require(maxTotalSizeBytes >= 0L)
            val prefetch = directory.prefetchOptions
            require(cellularPrefetchBytes >= 0L)
            val rateBytesPerSecond = PrefetchRate.normalize(prefetchRate)
            // Prefetch settings are changed in place, and listeners are called only when a value
            // really differs.
            if (prefetch.prefetchEnabled != prefetchEnabled || prefetch.cellularPrefetchSizeBytes != cellularPrefetchBytes || prefetch.prefetchRateBytesPerSecond != rateBytesPerSecond) {
                prefetch.prefetchEnabled = prefetchEnabled
                prefetch.cellularPrefetchSizeBytes = cellularPrefetchBytes
                prefetch.prefetchRateBytesPerSecond = rateBytesPerSecond
                for (listener in prefetch.listeners.values) {
                    listener.invoke()
                }
            }
            // Applied on every resolve, because the flag needs no engine release.
            directory.filePageControlEnabled = filePageControlEnabled
            // Size or task limits changed: apply them and drop the current cache engine.
            if (directory.maxSizeBytes != maxSizeBytes || directory.maxTaskCount != maxTaskCount || directory.minFreeSpaceBytes != minFreeSpaceBytes || directory.maxTotalSizeBytes != maxTotalSizeBytes) {
                directory.maxSizeBytes = maxSizeBytes
                directory.maxTaskCount = maxTaskCount
                directory.maxTotalSizeBytes = maxTotalSizeBytes
                directory.minFreeSpaceBytes = minFreeSpaceBytes.coerceAtLeast(0L)
                // Reset so the non-video reserve below is computed again from the current free
                // space.
                directory.autoMinFreeSpaceBytes = 0L
                directory.cache.release()
            }
        }
        val cache = playCache
        if (cache != null) {
            // Entries with a null or blank key or value are dropped. For example, {"Range": "",
            // "Cookie": "a"} becomes {"Cookie": "a"}.
            val headers = (option.playerHeaders ?: emptyMap()).mapNotNull { (k, v) ->
                val key = k?.takeUnless(String::isBlank) ?: return@mapNotNull null
                val value = v?.takeUnless(String::isBlank) ?: return@mapNotNull null
                key to value
            }.toMap()
            resolved = run {
                if (originUrl.isBlank()) return@run originUrl
                val scheme = Uri.parse(originUrl).scheme
                if (!scheme.equals("http", true) && !scheme.equals("https", true)) return@run originUrl
                val cacheKey = taskKey.takeUnless { it.isBlank() } ?: run {
                    FnCacheTaskLog.logger.log("cacheKey is empty, fallback to url key. businessKey=${cache.businessKey}")
                    originUrl
                }
                val directory = cache.directory
                // Falls back when the path is a plain file, cannot be created, or cannot be
                // written.
                if (directory.exists() && !directory.isDirectory || !directory.exists() && !directory.mkdirs() || !directory.canWrite()) {
                    FnCacheTaskLog.logger.log("cache directory is unavailable, fallback to origin. businessKey=${cache.businessKey} cacheDir=${cache.directory.path}")
                    return@run originUrl
                }
                if (cache.minFreeSpaceBytes > 0L) {
                    // Free space is re-read at most every five seconds.
                    val now = System.currentTimeMillis()
                    val checkedAt = cache.lastFreeSpaceCheckMillis
                    // A checkedAt of zero means free space has never been read for this instance.
                    if (checkedAt <= 0L || now - checkedAt >= 5_000L) {
                        cache.lastFreeSpaceCheckMillis = now
                        cache.freeSpaceBytes = cache.directory.usableSpace
                    }
                    if (cache.freeSpaceBytes < cache.minFreeSpaceBytes) {
                        FnCacheTaskLog.logger.log("free space is too low, fallback to origin. businessKey=${cache.businessKey} cacheDir=${cache.directory.path} freeSpace=${cache.freeSpaceBytes} minFreeSpace=${cache.minFreeSpaceBytes}")
                        return@run originUrl
                    }
                }
                val reserveBytes: Long
                val predictionQuotaBytes: Long
                if (cache.businessKey == "video") {
                    val currentFreeSpaceBytes = cache.directory.usableSpace
                    // The video path reads usable space again without throttling, so it can fall
                    // back even when the cached value passed.
                    if (currentFreeSpaceBytes < cache.minFreeSpaceBytes) return@run originUrl
                    val existingCacheBytes = try {
                        DiskUsage.calculateSize(cache.directory)
                    } catch (error: Exception) {
                        DebugLog.log("video cache quota unavailable, fallback to origin: ${error.javaClass.simpleName}")
                        return@run originUrl
                    }
                    // Example: with 10 GiB free, 1 GiB already cached and a 2 GiB minimum, the
                    // retained space is 8 GiB and the available quota is 9 GiB. The auto quota of
                    // 5.5 GiB is clamped to 1 GiB, so reserve is maxSizeBytes or 1 GiB, and
                    // prediction is min(maxTotalSizeBytes or 1 GiB, 9 GiB).
                    val retainedFreeSpaceBytes = (currentFreeSpaceBytes.coerceAtLeast(0L) - cache.minFreeSpaceBytes.coerceAtLeast(0L)).coerceAtLeast(0L)
                    val availableQuotaBytes = retainedFreeSpaceBytes.safeAdd(existingCacheBytes)
                    if (availableQuotaBytes <= 0L) return@run originUrl
                    val autoQuotaBytes = (currentFreeSpaceBytes.safeAdd(existingCacheBytes) / 2L).coerceIn(1L, 1_073_741_824L)
                    reserveBytes = cache.maxSizeBytes.takeIf { it > 0L } ?: autoQuotaBytes
                    predictionQuotaBytes = minOf(cache.maxTotalSizeBytes.takeIf { it > 0L } ?: autoQuotaBytes, availableQuotaBytes)
                } else {
                    reserveBytes = if (cache.maxSizeBytes > 0L) cache.maxSizeBytes else {
                        if (cache.autoMinFreeSpaceBytes <= 0L) {
                            // Example: 2 GiB usable gives about 205 MB, capped at 512 MiB and at
                            // least 1 byte. The value is stored so later resolves reuse it until
                            // the limits change.
                            cache.autoMinFreeSpaceBytes = (cache.directory.usableSpace * 0.1).toLong().coerceAtMost(536_870_912L).coerceAtLeast(1L)
                        }
                        cache.autoMinFreeSpaceBytes
                    }
                    // A zero prediction quota turns off the stream pump and the network observer
                    // below.
                    predictionQuotaBytes = 0L
                }
                val engine = cache.cache
                val cacheContext = cache.context
                val cacheDirectory = cache.directory
                val maxTaskCount = cache.maxTaskCount
                val scheduleProfile = cache.scheduleProfile
                val prefetch = cache.prefetchOptions
                val filePageControl = cache.businessKey == "video" && cache.filePageControlEnabled
                if (predictionQuotaBytes > 0L) {
                    // The observer is registered once per process under a shared lock. checked is
                    // set only after registration succeeds, so a failure, or a missing
                    // ConnectivityManager, is retried on the next resolve.
                    synchronized(NetworkMonitor2.lock) {
                        if (!NetworkMonitor2.checked) {
                            (cacheContext.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.let { manager ->
                                NetworkMonitor2.updateNetworkState(manager)
                                val callback = NetworkChangeCallback()
                                try {
                                    // The default-network callback needs API 24. Older devices
                                    // observe any network that has internet capability.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) manager.registerDefaultNetworkCallback(callback)
                                    else manager.registerNetworkCallback(NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), callback)
                                    NetworkMonitor2.checked = true
                                } catch (error: Exception) {
                                    DebugLog.log("prefetch network observer unavailable: ${error.javaClass.simpleName}")
                                }
                            }
                        }
                    }
                }
                val plan = if (engine.primary == "music") {
                    PlanConfig(1, 10_000L, 0L, EvictionMode.TASK_LRU, FillMode.WHOLE_TASK, SeekMode.WHOLE_TASK, false)
                } else {
                    // The plan depends on the enum's declaration order. An ordinal above 2 throws
                    // NoWhenBranchMatchedException, so a new profile needs a branch here.
                    val config = when (engine.profile.ordinal) {
                        1 -> FnCacheScheduleConfig(maxConcurrentDownloaders = 1, wholeTaskFullFillDelayMs = 0L, prefetchSizeBytes = 0L, evictionMode = EvictionMode.BLOCK_LRU, fillMode = FillMode.RANGED, missStrategy = SeekMode.PAUSE_AND_FETCH, prefetchEnabled = false)
                        0, 2 -> FnCacheScheduleConfig(maxConcurrentDownloaders = 2, wholeTaskFullFillDelayMs = 0L, prefetchSizeBytes = 52_428_800L, evictionMode = EvictionMode.BLOCK_LRU, fillMode = FillMode.RANGED, missStrategy = SeekMode.FETCH_FIRST, prefetchEnabled = true)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    PlanConfig(config.maxConcurrentDownloaders, config.wholeTaskFullFillDelayMs, config.prefetchSizeBytes, config.evictionMode, config.fillMode, config.missStrategy, config.prefetchEnabled)
                }
                // The stream pump runs only with FETCH_FIRST and a positive prediction quota, and
                // then limits the task to one downloader.
                val streamPump = plan.missStrategy == SeekMode.FETCH_FIRST && predictionQuotaBytes > 0L
                val maxDownloaders = if (streamPump) 1 else plan.maxDownloaders
                // The random UUID gives each prepare its own connection, even when the cache key
                // repeats.
                val connectionKey = "$cacheKey.__connection__.${UUID.randomUUID()}"
                val streamUrl = Uri.parse(originUrl).buildUpon().fragment("$CONNECTION_MARKER=$connectionKey").build().toString()
                val streamResolved = "fncache:$streamUrl"
                val streamPrefetchEnabled = plan.prefetchEnabled && prefetch.prefetchEnabled
                DebugLog.log("fncache resolve taskKey=$cacheKey profile=${scheduleProfile.name} fillMode=${plan.fillMode.label} missStrategy=${plan.missStrategy} maxDownloaders=$maxDownloaders streamPump=$streamPump prefetchEnabled=$streamPrefetchEnabled")
                val task = FnCacheTaskConfig(
                    engine.secondary, originUrl, streamResolved, connectionKey, cacheKey, cacheDirectory, headers,
                    reserveBytes, maxTaskCount, plan.fillMode, plan.evictionMode, plan.missStrategy, plan.wholeTaskDelayMs,
                    scheduleProfile, maxDownloaders, plan.prefetchEnabled, plan.prefetchSizeBytes, predictionQuotaBytes,
                    prefetch, streamPump && engine.primary == "video" && filePageControl
                )
                // putIfAbsent leaves an existing entry for the same key untouched. The flag
                // repeats the stream-pump condition.
                ConnectionRegistry.connections.putIfAbsent(
                    connectionKey,
                    CacheEntry(
                        FnCacheRequestSnapshot(connectionKey, cacheKey, 0L, originUrl, headers),
                        plan.missStrategy == SeekMode.FETCH_FIRST && predictionQuotaBytes > 0L
                    )
                )
                // The task is indexed both by resolved URL and by connection key.
                // PreparedSource.discard removes both entries and releases the connection.
                CacheStore.byUrl[streamResolved] = task
                CacheStore.byConnectionKey[connectionKey] = task
                streamResolved
            }
        }
        // The connection key and directory are set only when the resolved URL maps to a registered
        // task. A URL returned unchanged leaves the key null.
        resolved.takeUnless { it.isBlank() }?.let { CacheStore.byUrl[it] }?.let {
            option.fnCacheConnectionKey = it.connectionKey
            option.fnCacheDir = it.cacheDirectory.path
        }
        return resolved
    }

    fun release() {
        preparations.cancel()
        // Teardown is queued on the same single-thread executor, so it runs after work already
        // submitted there.
        prepareWorker.execute { releaseCache() }
    }

    /**
     * Resetting playCache to null forces the next resolve to rebuild, whatever adaptiveEnabled and
     * forwardBytes hold.
     */
    private fun releaseCache() { playCache?.cache?.release(); playCache = null; profile = null }

    /**
     * Names match without regard to case, and a null or unknown value gives
     * ScheduleProfile.DEFAULT.
     */
    private fun profileFrom(value: String?) = ScheduleProfile.entries.firstOrNull { it.name.equals(value, true) } ?: ScheduleProfile.DEFAULT

    /**
     * Result handed to OnPrepared. connectionKey and cacheDirectory are null when the URL was not
     * routed through the cache.
     */
    class PreparedSource(val url: String, val connectionKey: String?, val cacheDirectory: String?) {
        fun discard() {
            if (url.isBlank()) return
            CacheStore.byUrl.remove(url)?.let { task ->
                CacheStore.byConnectionKey.remove(task.connectionKey)
                ConnectionRegistry.release(task.connectionKey)
            }
        }

        /**
         * The string is constant, so printing the object never shows the URL or the keys.
         */
        override fun toString(): String = "FnCachePreparedSource"
    }

    companion object {
        private const val CONNECTION_MARKER = "trim_fncache_connection"
        private val prepareWorker = Executors.newSingleThreadExecutor { createPrepareThread(it) }
        /**
         * Both operands are clamped to zero or more, and the sum saturates. For example,
         * (Long.MAX_VALUE - 10).safeAdd(20) gives Long.MAX_VALUE, and (-5).safeAdd(3) gives 3.
         */
        private fun Long.safeAdd(other: Long) = if (Long.MAX_VALUE - coerceAtLeast(0L) < other.coerceAtLeast(0L)) Long.MAX_VALUE else coerceAtLeast(0L) + other.coerceAtLeast(0L)
        /**
         * The thread is a daemon, so it does not keep the process alive.
         */
        private fun createPrepareThread(task: Runnable) = Thread(task, "FnCacheVideoPrepare").apply { isDaemon = true }

        @JvmStatic
        fun originalUrl(url: String): String {
            // The prefix check ignores case, and any other URL is returned as it is.
            if (!url.startsWith("fncache:", true)) return url
            val task = if (url.isBlank()) null else CacheStore.byUrl[url]
            // When no task is registered, the 8-character "fncache:" prefix is cut and the text
            // from the connection-marker fragment onward is dropped.
            return task?.originUrl ?: url.substring(8).substringBefore("#$CONNECTION_MARKER")
        }
    }
}
