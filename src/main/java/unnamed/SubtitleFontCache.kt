/*
 * Extracts a font bundled in the app's assets into a directory under noBackupFilesDir and returns
 * the font's absolute path. computeSourceKey builds a key tied to the installed APK's copy of the
 * asset. installFont writes the font into a scratch directory, adds a marker holding that key and
 * renames the directory into place. findCompleteFont accepts the published copy only when its
 * marker matches the key, and getFontPath adds an in-memory layer over that check. The directory
 * name from buildDirName never changes, so every install replaces the same folder, and the key and
 * path maps are shared state guarded by LOCK.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.LinkedHashMap
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.zip.ZipFile

object SubtitleFontCache {

    /**
     * Monitor guarding every read and write of memoryCache and keyCache in this object; disk work
     * always happens outside it.
     */
    @JvmField
    val LOCK = Any()

    /**
     * Single-thread executor, so tasks submitted to it run one at a time in submission order.
     */
    @JvmField
    val suspend: ExecutorService = Executors.newSingleThreadExecutor(
        NamedThreadFactory(13)
    )

    @JvmField
    val mainHandler =
        Handler(Looper.getMainLooper())

    /**
     * Maps a source key to a font path that was verified on disk; only successful lookups are
     * stored.
     */
    @JvmField
    val memoryCache =
        LinkedHashMap<String, String>()

    @JvmField
    val installCache =
        LinkedHashMap<Any, Any>()

    /**
     * Maps the joined APK paths plus asset name to the identity string computed by
     * computeSourceKey.
     */
    @JvmField
    val keyCache =
        LinkedHashMap<String, String>()

    /** The names the player view uses for the same cache. */
    @JvmField
    val lock = LOCK

    @JvmField
    val readyPaths = memoryCache

    /** Callbacks waiting for a font load of a key; the first caller starts the load. */
    @JvmField
    val pendingCallbacks = LinkedHashMap<String, ArrayList<FontReadyCallback>>()

    @JvmField
    val executor: ExecutorService = suspend

    @JvmStatic
    fun cacheKey(context: Context): String = computeSourceKey(context)

    @JvmStatic
    fun cachedPath(context: Context, key: String): String? = getFontPath(context, key)

    // Deletes a file or a whole directory tree; true when nothing is left behind.
    @JvmStatic
    fun File.deleteRecursivelySafe(): Boolean {

        if (isDirectory) {

            listFiles()
                ?.forEach { child ->

                    if (!child.deleteRecursivelySafe()) {

                        // The first child that cannot be removed ends the walk, so later siblings
                        // are left untouched and the caller sees false.
                        return false
                    }
                }
        }

        // A path that is already gone counts as success.
        return !exists() || delete()
    }

    @JvmStatic
    @Throws(NoSuchAlgorithmException::class)
    fun getFontPath(
        context: Context,
        sourceKey: String
    ): String? {

        synchronized(LOCK) {

            // A cached path is returned without checking again that the file still exists.
            memoryCache[sourceKey]?.let {
                return it
            }
        }

        // The disk check runs outside the lock, so two callers may both perform it. A null result
        // is not cached, so the next call looks again.
        val path =
            findCompleteFont(
                context = context,
                sourceKey = sourceKey
            ) ?: return null

        synchronized(LOCK) {

            memoryCache[sourceKey] = path
        }

        return path
    }

    @JvmStatic
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun installFont(
        context: Context,
        sourceKey: String
    ): String {

        // A published copy whose marker already matches the key is reused without copying again.
        findCompleteFont(
            context = context,
            sourceKey = sourceKey
        )?.let { return it }

        val rootDir = File(
            context.noBackupFilesDir,
            "subtitle_fonts"
        )

        if (
            !rootDir.isDirectory &&
            !rootDir.mkdirs()
        ) {

            throw IOException(
                "Unable to create subtitle font directory: $rootDir"
            )
        }

        val finalDir = File(
            rootDir,
            buildDirName()
        )

        // The leading dot and random UUID give each attempt its own scratch directory, so
        // concurrent installs never write into the same temp folder.
        val tempDir = File(
            rootDir,
            ".${finalDir.name}-${UUID.randomUUID()}.tmp"
        )

        if (!tempDir.mkdirs()) {

            throw IOException(
                "Unable to create temporary subtitle font directory: $tempDir"
            )
        }

        try {

            val output = File(
                tempDir,
                File(
                    "NotoFZ-Medium-final.ttf"
                ).name
            )

            context.assets.open(
                "NotoFZ-Medium-final.ttf"
            ).use { input ->

                FileOutputStream(output).use { stream ->

                    input.copyTo(
                        out = stream,
                        bufferSize = 32 * 1024
                    )

                    // Forces the bytes to storage before the marker is written, so a marker on
                    // disk implies the font data was synced first.
                    stream.fd.sync()
                }
            }

            if (
                !output.isFile ||
                output.length() <= 0L
            ) {

                throw IOException(
                    "Subtitle font is empty: NotoFZ-Medium-final.ttf"
                )
            }

            // The marker records the source key the extracted font belongs to.
            File(tempDir, ".complete")
                .writeText(sourceKey)

            // An existing directory at the target is removed before the rename takes its place; if
            // it cannot be fully removed the install aborts with an IOException.
            if (
                finalDir.exists() &&
                !finalDir.deleteRecursivelySafe()
            ) {

                throw IOException(
                    "Unable to replace subtitle font directory: $finalDir"
                )
            }

            val publishResult =
                runCatching {

                    tempDir.renameTo(finalDir)
                }

            // renameTo reports failure as false, and getOrThrow rethrows any exception it raised
            // unchanged.
            if (publishResult.getOrThrow()) {

                // After a successful publish, every other entry under the root is deleted,
                // including scratch directories left by earlier failed runs; failures here are
                // ignored.
                rootDir.listFiles()
                    ?.forEach { child ->

                        if (child != finalDir) {

                            child.deleteRecursivelySafe()
                        }
                    }

                return File(
                    finalDir,
                    File(
                        "NotoFZ-Medium-final.ttf"
                    ).name
                ).absolutePath
            }

            // Another installer may have published the same font in the meantime.
            return findCompleteFont(
                context = context,
                sourceKey = sourceKey
            ) ?: throw IOException(
                "Unable to publish subtitle font directory: $finalDir"
            )

        } finally {

            // After a successful rename tempDir no longer exists, so this only clears the scratch
            // directory of a failed attempt.
            if (tempDir.exists()) {

                tempDir.deleteRecursivelySafe()
            }
        }
    }

    @JvmStatic
    @Throws(NoSuchAlgorithmException::class)
    fun findCompleteFont(
        context: Context,
        sourceKey: String
    ): String? {

        val finalDir = File(
            File(
                context.noBackupFilesDir,
                "subtitle_fonts"
            ),
            buildDirName()
        )

        val marker = File(finalDir, ".complete")

        if (!marker.isFile) return null

        // An unreadable marker counts as a mismatch rather than an error.
        val markerMatches =
            runCatching {

                marker.readText() == sourceKey
            }.getOrDefault(false)

        if (!markerMatches) return null

        return File(
            finalDir,
            File("NotoFZ-Medium-final.ttf").name
        ).takeIf {

            // A missing or zero-length font file is treated as not installed even when the marker
            // matches.
            it.isFile && it.length() > 0L
        }?.absolutePath
    }

    @JvmStatic
    @Throws(NoSuchAlgorithmException::class)
    fun buildDirName(): String {

        // SHA-256 of a constant string, cut to its first 6 bytes; each byte formats as two
        // lowercase hex digits, so the suffix is always 12 characters and identical on every call.
        val hash = MessageDigest
            .getInstance("SHA-256")
            .digest(
                "ASSET:NotoFZ-Medium-final.ttf"
                    .toByteArray(Charsets.UTF_8)
            )
            .toList()
            .take(6)
            .joinToString("") {
                "%02x".format(it)
            }

        // Strips the extension from the asset name; the fallback applies only if that leaves a
        // blank string, so the result is "NotoFZ-Medium-final-" followed by the 12 hex digits.
        val fontName =
            File("NotoFZ-Medium-final.ttf")
                .name
                .substringBeforeLast('.')
                .ifBlank { "subtitle-font" }

        return "$fontName-$hash"
    }

    @JvmStatic
    fun computeSourceKey(
        context: Context
    ): String {

        val apkPaths =
            mutableListOf<String>()

        // Base APK first, then any split APKs, so the search below prefers the base APK.
        apkPaths += context.applicationInfo.sourceDir

        context.applicationInfo
            .splitSourceDirs
            .orEmpty()
            .forEach(apkPaths::add)

        val apkPathList =
            apkPaths.toList()

        // For example, paths "/a/base.apk" and "/a/split.apk" give
        // "/a/base.apk|/a/split.apk#NotoFZ-Medium-final.ttf"; a different set of APK paths yields
        // a separate cache entry.
        val cacheKey =
            "${apkPathList.joinToString("|")}#NotoFZ-Medium-final.ttf"

        synchronized(LOCK) {

            keyCache[cacheKey]?.let {
                return "schema=1|ASSET:NotoFZ-Medium-final.ttf@$it"
            }
        }

        val assetName =
            "assets/${"NotoFZ-Medium-final.ttf"
                .trimStart('/')}"

        // The first APK that carries the asset identifies it by CRC and size.
        val identity =
            apkPathList
                .firstNotNullOfOrNull { path ->

                    runCatching {

                        // An APK that cannot be opened or read is skipped instead of failing the
                        // whole call.
                        ZipFile(path).use { zip ->

                            zip.getEntry(assetName)

                                ?.takeIf {
                                    !it.isDirectory
                                }

                                ?.let { entry ->

                                    buildString {

                                        // Example: CRC 305419896 and size 4096 give identity
                                        // "305419896:4096" and the key
                                        // "schema=1|ASSET:NotoFZ-Medium-final.ttf@305419896:4096".
                                        append(entry.crc)
                                        append(':')
                                        append(entry.size)
                                    }
                                }
                        }
                    }.getOrNull()
                }
                ?: "apk:${File(context.applicationInfo.sourceDir).lastModified()}"

        // When no APK carries the asset, the identity falls back to the base APK's modification
        // time, which File.lastModified reports as 0 for a missing file. Either result is cached
        // for this path set, so later calls skip reopening the APKs.
        synchronized(LOCK) {

            keyCache[cacheKey] = identity
        }

        return "schema=1|ASSET:NotoFZ-Medium-final.ttf@$identity"
    }
}
