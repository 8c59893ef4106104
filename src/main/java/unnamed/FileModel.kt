package unnamed

/** An entry of a folder listing. */
data class FileModel(
    val name: String = "",
    val path: String = "",
    val isDir: Boolean = false,
    val size: Long = 0,
    val guid: String? = null,
)
