package unnamed

/** The dynamic range a stream is played in. */
enum class DynamicRange {
    SDR,
    HDR,
    Dolby5,
    Dolby8,
}
