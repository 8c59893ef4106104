package unnamed

/** Colour format of a stream, in increasing order (the tone mapping compares by order). */
enum class ColorType {
    SDR,
    HDR,
    Dolby5,
    Dolby8,
}
