package unnamed

import java.io.File

/** A routing marker of the login flow (kind); the companion deletes files and folders. */
class FileDeleter(val kind: Int) {
    companion object {
        /** Deletes a file or a whole folder; true when nothing is left. */
        @JvmStatic
        fun deleteFile(file: File?): Boolean {
            if (file == null || !file.exists()) return true
            return file.deleteRecursively()
        }
    }
}
