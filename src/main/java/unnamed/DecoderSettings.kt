package unnamed

/** The saved decoder choice of the title being played. */
class DecoderSettings private constructor() {
    /** True for hardware (video) decoding, the default. */
    fun isVideoDecoder(): Boolean = PlaySettingsStore.instance.isHardDecode()

    companion object {
        @JvmStatic
        val instance: DecoderSettings by lazy { DecoderSettings() }
    }
}
