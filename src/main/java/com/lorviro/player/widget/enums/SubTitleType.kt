/*
 * Distinguishes subtitle rendering kinds: PGS, ASS or other bitmap subtitles, or plain text.
 */
package com.lorviro.player.widget.enums

enum class SubTitleType {
    IJKFFSubtitleTypePGSBitmap,
    IJKFFSubtitleTypeAssBitmap,
    IJKFFSubtitleTypeLibOtherBitmap,
    IJKFFSubtitleTypeText,
}
