package unnamed

/** How the player maps colours for the display. */
enum class ToneMapMode {
    NoMap,
    MapToSdr,
    MapToHdr,
}
