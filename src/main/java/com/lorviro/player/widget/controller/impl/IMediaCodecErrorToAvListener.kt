package com.lorviro.player.widget.controller.impl

/** Told that the hardware decoder failed and playback moved to the software decoder. */
fun interface IMediaCodecErrorToAvListener {
    fun onMediaCodecError()
}
