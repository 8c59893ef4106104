package unnamed

/** Switch the running player between hardware (true) and software decoding. */
data class DecoderSwitchEvent(val isHardDecode: Boolean) : PlayerControlEvent
