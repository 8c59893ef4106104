package unnamed

/**
 * Player options read where playback picks the colour type. hdrPlaybackOption tells whether the
 * HDR and Dolby Vision checks also ask the display; it comes from the remote config and is false
 * while the config lacks it.
 */
object PlayerSettings {
    class Option(key: String, default: Boolean) {
        private val flag = PlayerRemoteFlags.Flag(key, default)

        val valueProvider: ValueProvider = ValueProvider { flag.valueProvider() }
    }

    @JvmField
    val hdrPlaybackOption = Option("media_player_hdr_check_display", false)
}
