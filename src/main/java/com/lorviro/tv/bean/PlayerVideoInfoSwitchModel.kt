/*
 * Wraps a Boolean switch; the open and close presets hold true and false.
 */
package com.lorviro.tv.bean

data class PlayerVideoInfoSwitchModel(val `switch`: Boolean) {
    companion object {
        val open = PlayerVideoInfoSwitchModel(true)
        val close = PlayerVideoInfoSwitchModel(false)
    }
}
