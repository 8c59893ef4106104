/*
 * Wraps an integer audio type, with stereo (0) and surround (1) shared as predefined instances.
 */
package com.lorviro.tv.bean

data class PlayerAudioChannelMode(val audioType: Int) {

    companion object {
        val stereo = PlayerAudioChannelMode(0)
        val surround = PlayerAudioChannelMode(1)
    }
}
