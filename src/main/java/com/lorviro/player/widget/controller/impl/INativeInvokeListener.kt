package com.lorviro.player.widget.controller.impl

import android.os.Bundle
import tv.danmaku.ijk.media.player.IMediaPlayer

/** Told the native player's network events (what, with http_code and url in args). */
fun interface INativeInvokeListener {
    fun onNativeInvoke(mp: IMediaPlayer?, what: Int, args: Bundle?)
}
