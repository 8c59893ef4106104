/*
 * Copies an input stream into an entry of the shared ListSpacing cache under a string key, and
 * empties an entry by writing zero bytes to it. Both methods get their output stream from
 * cache.edit and close it through use. Only the clearing path holds the cache's monitor while it
 * writes.
 */
package unnamed

import android.content.Context
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream

/**
 * 缓存管理工具类
 * 负责管理应用程序的缓存操作
 */
object CacheUtil {
    // 应用上下文
    val appContext: Context = AppContextHolder.getContext()

    var path = ""

    var cacheKey: String? = null

    // 缓存实例
    val cache = ListSpacing(25)

    /**
     * 将输入流写入缓存
     * @param keyString 缓存键
     * @param inputStream 输入流
     */
    @Throws(IOException::class)
    fun writeStreamToCache(inputStream: InputStream, keyString: String) {
        // With no editor, closes the stream and returns without reading it.
        val editor = cache.edit(keyString) ?: run { inputStream.close(); return }

        // The editor is closed by use even if the copy throws. The input is wrapped only when it
        // is not already buffered, and closing the wrapper also closes the original stream.
        editor.use { outputStream ->
            (if (inputStream is BufferedInputStream) inputStream else BufferedInputStream(inputStream)).use { bufferedInputStream ->
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                var bytesRead: Int

                // The loop stops on any count that is not positive, which includes the -1 returned
                // at end of stream. For example, a 20000-byte stream read through an 8192-byte
                // buffer is written as 8192, 8192 and 3616 bytes.
                while (bufferedInputStream.read(buffer).also { bytesRead = it } > 0) {
                    outputStream.write(buffer, 0, bytesRead)
                }
            }
        }
    }

    /**
     * 清除指定缓存条目
     * @param cacheKey 要清除的缓存键
     */
    fun clearCacheEntry(cacheKey: String) {
        // 使用空字符串覆盖缓存条目，相当于清除
        val emptyBytes = "".toByteArray(Charsets.UTF_8)

        // If edit returns null, nothing is written. An IOException from edit or write is printed
        // and swallowed, so callers never see it.
        synchronized(cache) {
            try {
                cache.edit(cacheKey)?.use { outputStream ->
                    outputStream.write(emptyBytes)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
