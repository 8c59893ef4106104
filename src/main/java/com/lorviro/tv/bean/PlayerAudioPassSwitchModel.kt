/*
 * Wraps an integer switch value, with close (0), auto (1) and open (2) predefined.
 */
package com.lorviro.tv.bean

data class PlayerAudioPassSwitchModel(val switch: Int) {

    companion object {
        val auto = PlayerAudioPassSwitchModel(1)
        val open = PlayerAudioPassSwitchModel(2)
        /**
         * Equality is by value, so any instance built with 0 equals close.
         */
        val close = PlayerAudioPassSwitchModel(0)
    }
}
