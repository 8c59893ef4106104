/*
 * Reports whether an external subtitle loaded or failed, and when the libass renderer is prepared.
 */
package com.lorviro.player.widget.enums

enum class SubtitleState {
    IJK_EXTERNAL_SUBTITLE_SUCCESS,
    IJK_MSG_EXTERNAL_SUBTITLE_FAILED,
    IJK_MSG_LIB_ASS_RENDER_PREPARED,
}
