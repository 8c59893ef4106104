/*
 * Wraps an AdvanceSettingBus value. Data-class equality makes a fresh wrapper of the same value
 * equal to the matching one of the three shared companion instances.
 */
package com.lorviro.tv.bean

data class PlayerAdvanceSettingModel(val business: AdvanceSettingBus) {
    companion object {
        val videoDisplay = PlayerAdvanceSettingModel(AdvanceSettingBus.VideoDisplay)
        val audioChannel = PlayerAdvanceSettingModel(AdvanceSettingBus.AudioChannel)
        val audioPassthrough = PlayerAdvanceSettingModel(AdvanceSettingBus.AudioPassthrough)
    }
}
