/*
 * Wraps an Int switch code; the companion presets map auto, sdr, hdr and dolby to 0 through 3, and
 * any equal code equals its preset.
 */
package com.lorviro.tv.bean

data class PlayerVideoDisplaySwitchModel(val `switch`: Int) {
    companion object {
        val auto = PlayerVideoDisplaySwitchModel(0)
        val sdr = PlayerVideoDisplaySwitchModel(1)
        val hdr = PlayerVideoDisplaySwitchModel(2)
        val dolby = PlayerVideoDisplaySwitchModel(3)
    }
}
