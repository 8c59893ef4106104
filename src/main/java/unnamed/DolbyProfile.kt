package unnamed

/** Dolby Vision support of the display: none, profile 5 (native) or profile 8 (HDR10 base). */
enum class DolbyProfile {
    None,
    Dolby5,
    Dolby8,
}
