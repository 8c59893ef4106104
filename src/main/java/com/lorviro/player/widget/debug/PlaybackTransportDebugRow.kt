/*
 * Shows a debug TextView that names the transport behind a player's data source, such as HTTPS or
 * a local path. onShown reads the enabled predicate once and stores the result in active. refresh
 * maps the player's dataSource to a short label, and render hides the view when there is no label.
 * Nothing appears until onShown has run, and onHidden clears the view again.
 */
package com.lorviro.player.widget.debug

import android.view.View
import android.widget.TextView

import tv.danmaku.ijk.media.player.IMediaPlayer

class PlaybackTransportDebugRow(
    private val view: TextView,
    private val formatLabel: (String) -> String = {
        "播放通道：$it（仅测试包显示）"
    },
    private val enabled: () -> Boolean,
) {

    private var active = false
    private var lastLabel: String? = null

    fun onShown(player: IMediaPlayer?) {
        // enabled() is read only here, so a change in it takes effect at the next onShown; a
        // throwing predicate counts as disabled.
        active = try {
            enabled()
        } catch (e: RuntimeException) {
            false
        }
        refresh(player)
    }

    fun onHidden() {
        active = false
        render(null)
    }

    fun refresh(player: IMediaPlayer?) {
        val label = if (active) {
            try {
                sourceLabel(player?.dataSource)
            } catch (e: RuntimeException) {
                null
            }
        } else {
            null
        }
        render(label)
    }

    private fun render(label: String?) {
        val visibility = if (label == null) View.GONE else View.VISIBLE
        if (view.visibility != visibility) {
            view.visibility = visibility
        }
        // lastLabel caches the raw label, so two refreshes that both yield HTTPS set the text only
        // once.
        if (lastLabel != label) {
            view.text = label?.let(formatLabel).orEmpty()
            lastLabel = label
        }
    }

    private fun sourceLabel(source: String?): String? {
        // A null or empty source gives null and hides the view; prefixes match ignoring case, and
        // unknown schemes such as rtsp: also hide it.
        val trimmed = source?.takeIf { it.isNotEmpty() } ?: return null

        return when {
            trimmed.startsWith("fncache:", ignoreCase = true) -> "FNCache"
            trimmed.startsWith("fnmov:", ignoreCase = true) -> "FNMov"
            trimmed.startsWith("http://", ignoreCase = true) -> "HTTP"
            trimmed.startsWith("https://", ignoreCase = true) -> "HTTPS"
            trimmed.startsWith("file:", ignoreCase = true) ||
                trimmed.startsWith("content:", ignoreCase = true) ||
                trimmed.startsWith("/") -> "本地文件"
            else -> null
        }
    }
}
