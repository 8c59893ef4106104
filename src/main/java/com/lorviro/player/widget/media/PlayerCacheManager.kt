/*
 * Manages the player's on-disk cache folders. It picks a writable cache root, preferring external
 * over internal storage, and places a fixed parent folder under it. Each video key gets its own
 * subfolder, named by the MD5 hex of the trimmed key. Deletions run on one shared IO coroutine
 * scope and return immediately, and their exceptions are swallowed.
 */
package com.lorviro.player.widget.media

import android.content.Context
import android.os.StatFs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.io.File
import java.security.MessageDigest

/**
 * Player 缓存的磁盘目录管理器。
 *
 * 目录约定：
 * - parent: <cacheRoot>/trim_video_cache/
 * - perVideoDir: parent/<md5(key)>/
 */
object PlayerCacheManager {
    private const val PARENT_DIR_NAME = "trim_video_cache"
    /**
     * The SupervisorJob keeps one failed deletion from cancelling the scope for later launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * 清除所有缓存目录。
     */
    @JvmStatic
    fun clearAllCaches(context: Context) {
        scope.launch {
            try {
                // Passing false avoids creating the parent just to clear it. Only its children are
                // deleted, so the parent folder itself remains.
                val parent = getParentDir(context, createIfNotExists = false) ?: return@launch
                val children = parent.listFiles() ?: return@launch
                for (child in children) {
                    // Lets a cancelled job stop between children instead of finishing the whole
                    // list.
                    if (!isActive) return@launch
                    child?.let {
                        if (it.exists()) deleteRecursive(it)
                    }
                }
            } catch (_: Exception) {
            }
        }
    }

    /**
     * 清除指定视频的缓存目录（连同目录本身一起删除）。
     */
    @JvmStatic
    fun clearCacheForVideo(dirPath: String?) {
        scope.launch {
            try {
                // A null or empty path is ignored rather than resolved against the working
                // directory.
                val dir = dirPath?.takeIf { it.isNotEmpty() }?.let { File(it) } ?: return@launch
                if (!dir.exists()) return@launch
                deleteRecursive(dir)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Works depth-first, so children are removed before their directory, because a non-empty
     * directory cannot be deleted. Individual delete failures are ignored.
     */
    private fun deleteRecursive(fileOrDirectory: File) {
        if (fileOrDirectory.isDirectory) {
            fileOrDirectory.listFiles()?.forEach { deleteRecursive(it) }
        }
        fileOrDirectory.delete()
    }

    fun getCacheRoot(context: Context): File? {
        val external = context.externalCacheDir
        if (external != null && external.exists() && external.isDirectory && external.canWrite()) {
            return external
        }
        val internal = context.cacheDir
        if (internal != null && internal.exists() && internal.isDirectory && internal.canWrite()) {
            return internal
        }
        return null
    }

    fun getParentDir(context: Context, createIfNotExists: Boolean = true): File? {
        val root = getCacheRoot(context) ?: return null
        val parent = File(root, PARENT_DIR_NAME)
        if (createIfNotExists) parent.mkdirs()
        // The mkdirs result is not trusted; the checks afterwards also cover a folder that already
        // existed.
        if (!parent.exists() || !parent.isDirectory || !parent.canWrite()) return null
        return parent
    }

    fun getPerVideoDir(context: Context, key: String?): File? {
        // Trimming makes " a" and "a" share one folder. A blank key yields no folder.
        val k = key?.trim().orEmpty()
        if (k.isEmpty()) return null
        val parent = getParentDir(context) ?: return null
        // The hash gives a fixed 32-character name whatever characters the key holds.
        val dirName = md5Hex(k)
        val dir = File(parent, dirName)
        dir.mkdirs()
        if (!dir.exists() || !dir.isDirectory || !dir.canWrite()) return null
        return dir
    }

    /**
     * 返回可用空间的一半，最多 1 GiB。
     */
    fun calculateLegacyCacheSize(cacheDirPath: String): Long {
        return try {
            val root = cacheDirPath.trim()
            if (root.isEmpty()) return 0L
            val dir = File(root)
            if (!dir.exists()) return 0L
            val stat = StatFs(dir.absolutePath)
            val available = stat.availableBytes
            val target = 1024L * 1024L * 1024L
            // For example, 3 GiB available gives a half of 1.5 GiB, capped to 1 GiB, while 1 GiB
            // available gives 512 MiB.
            val half = (available * 0.5).toLong()
            minOf(half, target)
        } catch (_: Exception) {
            0L
        }
    }

    fun md5Hex(input: String): String {
        val md = MessageDigest.getInstance("MD5")
        val digest = md.digest(input.toByteArray(Charsets.UTF_8))
        val sb = StringBuilder(digest.size * 2)
        for (b in digest) {
            // A negative byte is formatted as unsigned, so -1 becomes "ff", and 16 bytes give 32
            // characters.
            sb.append(String.format("%02x", b))
        }
        return sb.toString()
    }
}
