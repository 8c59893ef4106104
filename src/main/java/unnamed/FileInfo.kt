/*
 * Holds a file path and a delete-on-failure flag; delete-on-success is always true and enters
 * hashCode and toString as a constant.
 */
package unnamed

/**
 * 文件信息，包含文件路径和失败时是否删除文件的标志。
 *
 * @property filePath 文件路径
 * @property delWhenFail 失败时是否删除文件
 */
data class FileInfo(val filePath: String, val delWhenFail: Boolean) {
    override fun hashCode(): Int {
        // delWhenSuccess 固定为 true，参与哈希时取 1
        return (filePath.hashCode() * 31 + 1) * 31 + (if (delWhenFail) 1 else 0)
    }

    override fun toString(): String {
        return "FileInfo(filePath=$filePath, delWhenSuccess=true, delWhenFail=$delWhenFail)"
    }

}
