/*
 * Yields the root, then each direct child, one per next call, then null.
 */
package unnamed

import java.io.File

class DirectoryFileIterator(file: File) : FileWalker(file) {

    private var returnedSelf = false

    private var files: Array<File>? = null

    private var index = 0

    override fun next(): File? {
        if (!returnedSelf) {
            returnedSelf = true
            return root
        }

        if (files != null && index >= files!!.size) return null

        if (files == null) {
            files =
                root.listFiles()
            // listFiles gives null for a non-directory or on an I/O error; that, or an empty
            // listing, ends the walk after the root.
            if (files == null) return null else if (files!!.isEmpty()) return null
        }

        return files!![index++]
    }
}
