package com.lorviro.player.widget.media.exo.core.render

/** The kinds of renderers (and track groups) of the exo player. */
enum class RendererType {
    VIDEO,
    AUDIO,
    TEXT,
    METADATA,
}
