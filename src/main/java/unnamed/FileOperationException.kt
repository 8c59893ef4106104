/*
 * An IOException whose message is either passed as given or built from a file, an optional target
 * and a reason.
 */
package unnamed

import java.io.File
import java.io.IOException

/**
 * 文件操作异常
 */
open class FileOperationException : IOException {
    /**
     * For example, "a.txt -> b.txt: exists", or "a.txt: exists" when target is null.
     */
    constructor(file: File, target: File?, reason: String) : super(
        buildString {
            append(file.toString())
            if (target != null) append(" -> $target")
            append(": $reason")
        }
    )

    constructor(message: String?) : super(message)
}
