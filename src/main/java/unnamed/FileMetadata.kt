package unnamed

/** One row of the cache index's file_metadata table: what the server said about a cached URL. */
data class FileMetadata(
    val url: String,
    val contentLength: Long,
    val contentType: String?,
    val isPartSupport: Boolean,
    val etag: String?,
    val lastModified: String?
)
