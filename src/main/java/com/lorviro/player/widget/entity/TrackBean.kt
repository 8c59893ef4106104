/*
 * Describes one selectable media track, in which isChecked is the only mutable field and marks the
 * current selection.
 */
package com.lorviro.player.widget.entity

data class TrackBean(
    val trackName: String = "",
    val language: String = "",
    val isAudio: Boolean,
    val trackId: Int = -1,
    var isChecked: Boolean = false,
    val codecName: String = "",
    val isDefault: Boolean = false,
    val isSupportSub: Boolean = false, //是否支持字幕解析
    val parseSubErrCode: Int = -1,
) {
    fun equalsIgnoreChecked(other: TrackBean): Boolean {
        // Compares copies with isChecked cleared, so checked and unchecked entries for the same
        // track match.
        return copy(isChecked = false) == other.copy(isChecked = false)
    }
}
