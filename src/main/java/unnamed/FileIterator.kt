/*
 * Yields the root once and then each direct child of it, without going into subdirectories; null
 * marks the end.
 */
package unnamed

import java.io.File

/**
 * 仅支持一级目录遍历的FileIterator
 */
class FileIterator(file: File) : FileIteratorBase(file) {

    private var started = false

    private var files: Array<File>? = null

    private var index: Int = 0

    override fun next(): File? {
        if (!started) {
            started = true
            return root
        }

        if (files != null && index >= files!!.size) {
            return null
        }

        // Children are listed on the second call; a null or empty listing ends the iteration at
        // once.
        if (files == null) {
            files = root.listFiles()
            if (files == null || files!!.isEmpty()) {
                return null
            }
        }

        return files!![index++]
    }
}
