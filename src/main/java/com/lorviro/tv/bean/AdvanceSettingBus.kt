/*
 * Identifiers for three advanced settings: video display, audio channel and passthrough.
 */
package com.lorviro.tv.bean

enum class AdvanceSettingBus {
    VideoDisplay, AudioChannel, AudioPassthrough
}
