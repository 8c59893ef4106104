package unnamed

/** What the decode selector loads: the item and the media, video, audio and subtitle chosen. */
data class DecodeSelectRequest(
    val itemGuid: String?,
    val mediaGuid: String?,
    val videoGuid: String?,
    val audioGuid: String?,
    val subtitleGuid: String?,
)
