package com.lorviro.player.widget.controller

/** A part of the video view (playback, seek, subtitles...) released with it. */
abstract class BaseController {
    open fun onDestroy() {}
}
