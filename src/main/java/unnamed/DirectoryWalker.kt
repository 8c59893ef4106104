/*
 * Yields root's immediate children one per next call, then root itself, then null. For children a
 * and b the calls give a, b, root, null.
 */
package unnamed

import java.io.File

class DirectoryWalker(root: File) : FileIteratorBase(root) {

    private var returnedSelf = false
    private var children: Array<File>? = null
    private var index = 0
    private var listFilesFailed = false

    override fun next(): File? {
        // Lists only once. A null result, for a non-directory or an I/O error, is never retried
        // and leads straight to root.
        if (!listFilesFailed && children == null) {
            children = root.listFiles()
            if (children == null) {
                listFilesFailed = true
            }
        }

        val childrenArray = children
        if (childrenArray != null && index < childrenArray.size) {
            return childrenArray[index++]
        }

        if (!returnedSelf) {
            returnedSelf = true
            return root
        }

        return null
    }
}
