package unnamed

/**
 * Groups the media gallery and the play list into one value.
 */
data class HomeInitialData(
    val mediaGallery: List<AppMetadata>,
    val playList: List<AppMetadata>,
)
