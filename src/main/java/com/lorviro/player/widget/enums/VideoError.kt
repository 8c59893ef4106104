package com.lorviro.player.widget.enums

/**
 * A playback error reported with a state change: the error code (a VideoErrorType code or an
 * HTTP status), its message (may be empty) and whether it came from a transcode.
 */
data class VideoError(val code: Int?, val msg: String?, val isTranscode: Boolean = false)
